package app.credits.transfer

import android.net.Uri

/**
 * Parses barcode text into an android.net.Uri with Uri.parse, which performs no validation.
 */
internal object ParseUriMapper : (String) -> Uri {

    override fun invoke(text: String): Uri = Uri.parse(text)
}
