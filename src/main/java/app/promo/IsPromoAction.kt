/*
 * Accepts URIs whose action query parameter is exactly "promocode"; absence fails.
 */
package app.promo

import android.net.Uri

object IsPromoAction : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean =
        uri.getQueryParameter("action") == "promocode"
}
