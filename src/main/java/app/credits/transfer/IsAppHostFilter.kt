/*
 * Accepts only URIs whose host is app-host.example or one of its subdomains.
 */
package app.credits.transfer

import android.net.Uri

internal object IsAppHostFilter : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val host = uri
            .host
            .orEmpty()
        // Both checks are case-sensitive, and the leading dot keeps xapp-host.example from
        // matching. A null host becomes empty and fails both checks.
        val matches = host.equals(other = "app-host.example", ignoreCase = false) ||
            host.endsWith(suffix = ".app-host.example", ignoreCase = false)

        return matches
    }
}
