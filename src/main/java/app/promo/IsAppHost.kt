/*
 * Accepts URIs whose authority contains the host text case-sensitively; no authority fails.
 */
package app.promo

import android.net.Uri

object IsAppHost : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean =
        uri.authority?.contains(
            other = "redeem.example",
            ignoreCase = false,
        ) ?: false
}
