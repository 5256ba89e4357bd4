package app.affiliation

import android.net.Uri

/**
 * Utility object for extracting affiliation codes from URI query parameters.
 *
 * This component retrieves the `code` parameter from a [Uri],
 * assuming prior validation has ensured the URI represents a valid
 * affiliation deep link.
 *
 * ## Responsibility
 * - Extract affiliation code from a deep link URI
 *
 * ## Used In
 * - [BarcodeListHandler] → final stage in QR processing pipeline
 *
 * ## Design Notes
 * - Returns null if the `code` parameter is missing
 * - Assumes upstream filtering ensures only relevant URIs reach this stage
 * - Represents the final transformation step in the pipeline
 */
internal object CodeQueryGetter : (Uri) -> String? {
    /**
     * Returns the first decoded "code" value. An empty parameter such as "code=" yields an empty
     * string, not null, and it is passed on unchanged.
     */
    override fun invoke(uri: Uri): String? {
        return uri.getQueryParameter("code")
    }
}
