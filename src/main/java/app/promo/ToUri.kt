/*
 * Parses raw barcode text into an Android Uri without validating it.
 */
package app.promo

import android.net.Uri

object ToUri : (String) -> Uri {

    override fun invoke(rawValue: String): Uri =
        Uri.parse(rawValue)
}
