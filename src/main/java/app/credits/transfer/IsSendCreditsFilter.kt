package app.credits.transfer

import android.net.Uri

/**
 * Accepts a URI only when its action query parameter equals send_credits exactly.
 */
internal object IsSendCreditsFilter : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        return uri.getQueryParameter("action") == "send_credits"
    }
}
