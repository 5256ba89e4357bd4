/*
 * String callback that parses the URL and launches it in a Custom Tab from the held context.
 */
package app.navigation

import android.content.Context
import android.net.Uri

internal class UriOpener(private val uriOpener: androidx.browser.customtabs.CustomTabsIntent, private val context: Context) :
    (String) -> Unit {
    override fun invoke(url: String) {
        uriOpener.launchUrl(context, Uri.parse(url))
    }
}
