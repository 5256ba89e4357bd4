package app.promo

import android.net.Uri

object PromoParamReader : (Uri) -> String? {

    /**
     * Null if promo is absent; "promo=" with no value gives an empty string.
     */
    override fun invoke(uri: Uri): String? =
        uri.getQueryParameter("promo")
}
