/*
 * Wraps Compose's UriHandler so that screens can open web pages in the browser.
 */
package app.ui.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler

/** Opens web pages (terms and the like) in the browser. */
class BrowserLauncher(private val uriHandler: UriHandler) {
    fun launch(url: String) = uriHandler.openUri(url)
}

@Composable
fun rememberBrowserLauncher(): BrowserLauncher {
    val uriHandler = LocalUriHandler.current
    // Keyed on uriHandler, so a new launcher is created only when the handler changes.
    return remember(uriHandler) { BrowserLauncher(uriHandler) }
}
