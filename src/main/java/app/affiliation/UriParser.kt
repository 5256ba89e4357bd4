package app.affiliation

import android.net.Uri

/**
 * Utility object for converting raw string values into [Uri] instances.
 *
 * This component encapsulates URI parsing logic for reuse within
 * data transformation pipelines.
 *
 * ## Responsibility
 * - Parse string inputs into [Uri] objects
 * - Provide consistent URI creation across the flow
 *
 * ## Used In
 * - [BarcodeListHandler] → pipeline for QR URI parsing
 *
 * ## Design Notes
 * - Does not perform validation of URI structure or content
 * - Keeps parsing concerns isolated for clarity and reuse
 */
internal object UriParser : (String) -> Uri {
    /**
     * Uri.parse does not validate. Any string, even one with no scheme or host, becomes a Uri, and
     * the later checks do the rejecting.
     */
    override fun invoke(raw: String): Uri {
        return Uri.parse(raw)
    }
}
