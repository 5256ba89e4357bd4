package app.navigation

import android.content.Context
import android.net.Uri

/**
 * Opens a URL string in the given context after Uri.parse.
 */
internal class UriOpener(private val uriOpener: t.b_2, private val context: Context) :
    (String) -> Unit {
    override fun invoke(url: String) {
        uriOpener.a(context, Uri.parse(url))
    }
}
