/*
 * Opens the privacyPolicy field of the given AppUrls in a Custom Tab, using the held intent and
 * context.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.banner.AppUrls

class OpenUrlLambda(
    private val launcher: CustomTabsIntent,
    private val context: Context,
) : (AppUrls) -> Unit {
    override fun invoke(it: AppUrls) {
        launcher.launchUrl(context, Uri.parse(it.privacyPolicy))
    }
}
