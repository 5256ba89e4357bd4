/*
 * Lays out the location permission gate as two composables, one for its text and one for its
 * buttons. Both read the same refused state, which the caller owns and sets. While refused is
 * false, allow asks for the permission through requestPermissions. Once it is true, the text adds
 * a refusal notice and allow opens this app's system settings page instead. Each button reports
 * the user's choice to the flow handler before acting.
 */
package app.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.PrimaryButton
import app.ui.components2.TextActionButton
import fenlelia.FlowAction
import fenlelia.FlowHandler

/** The gate's buttons: allow (asks, or opens the app's settings once refused) and, when optional, not now. */
@Composable
internal fun LocationGateSheetContent(
    optional: Boolean,
    requestPermissions: () -> Unit,
    eventSink: FlowHandler,
    onContinue: () -> Unit,
    refused: MutableState<Boolean>,
    context: Context,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.location_gate_allow)) {
            eventSink.dispatchDefaultEvent(FlowAction.GpsAnswerAgree)
            // GpsAnswerAgree is dispatched on every tap, whether the tap asks for the permission
            // or opens settings; the "package" URI targets this app's own details page.
            if (!refused.value) requestPermissions()
            else context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
        // Only an optional gate can be skipped. This reports GpsAnswerNotNow and then continues
        // without asking for the permission.
        if (optional) TextActionButton(Modifier.fillMaxWidth(), text = stringResource(R.string.cloud_backup_client_cancel_retry)) {
            eventSink.dispatchDefaultEvent(FlowAction.GpsAnswerNotNow)
            onContinue()
        }
    }
}

/** The gate's text: why the location is asked for, or how to allow it once refused. */
@Composable
internal fun LocationGateSheetActions(optional: Boolean, refused: MutableState<Boolean>) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.location), style = MaterialTheme.typography.headlineSmall)
        // The required or optional explanation is chosen by the same flag that decides whether the
        // skip button appears.
        Text(stringResource(if (optional) R.string.location_gate_optional else R.string.location_gate_required))
        if (refused.value) Text(stringResource(R.string.location_gate_refused), color = MaterialTheme.colorScheme.error)
    }
}
