/*
 * Agree-button callback that records the agree answer, then takes one of three paths depending on
 * permission status and whether settings were already requested.
 */
package app.location

import Q0.z0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import e6.d_2
import e6.z_2
import fenlelia.FlowAction
import fenlelia.FlowHandler
import app.navigation.DeepLinkHandler

class PermissionSettingsLambda(
    val analytics: FlowHandler,
    val permissions: d_2,
    val onConfirm: DeepLinkHandler,
    val context: Context,
    val settingsRequested: z0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        analytics.dispatchDefaultEvent(FlowAction.GpsAnswerAgree)
        // When any entry of permissions.b passes z_2.e, the confirm handler runs.
        if (permissions.b.any { z_2.e(it.status) }) {
            onConfirm()
        } else if (!settingsRequested.value) {
            // While settingsRequested is false, permissions.b() is called instead.
            permissions.b()
        } else {
            // Falls back to the app's system settings page.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI points the settings screen at this app's own details page.
                data = Uri.fromParts("package", context.packageName, null)
            })
        }
    }
}
