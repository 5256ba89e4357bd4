/*
 * Reads a URI's user_id query parameter, giving null when it is absent.
 */
package app.credits.transfer

import android.net.Uri

internal object ExtractUserIdMapper : (Uri) -> String? {

    override fun invoke(uri: Uri): String? = uri.getQueryParameter("user_id")
}
