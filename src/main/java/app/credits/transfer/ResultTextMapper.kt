package app.credits.transfer

import app.barcode.Barcode

internal object ResultTextMapper : (Barcode) -> String? {

    /**
     * Prefers parsed text and falls back to the raw text; null if both are missing.
     */
    override fun invoke(barcode: Barcode): String? {
        val format = barcode.delegate
        return format.parsedData?.text ?: format.rawText
    }
}
