package app.affiliation

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Utility object for extracting usable text from scanned barcodes.
 *
 * This component abstracts the logic required to convert a barcode
 * into a domain-level string representation. It prioritizes URL data
 * when available and falls back to raw values otherwise.
 *
 * ## Responsibility
 * - Extract readable or URL-based data from a [Barcode]
 * - Decouple barcode model structure from downstream processing
 *
 * ## Used In
 * - [BarcodeListHandler] → pipeline for QR parsing
 *
 * ## Design Notes
 * - Centralizes barcode-to-text transformation logic
 * - Prefers structured URL data over raw payload when present
 * - Returns null when the barcode carries neither
 */
internal object TextExtractor : (Barcode) -> String? {
    /**
     * Prefers the parsed URL over the raw payload, so a URL-type barcode yields its URL. When both
     * are null the caller's mapNotNull drops the barcode.
     */
    override fun invoke(barcode: Barcode): String? {
        return barcode.url?.url ?: barcode.rawValue
    }
}
