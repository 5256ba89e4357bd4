package app.affiliation

import androidx.compose.runtime.MutableState
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Callback handler for processing QR code scan results.
 *
 * This component receives a list of scanned barcodes, applies a filtering
 * and transformation pipeline to extract a valid affiliation code, and
 * updates UI state when a match is found.
 *
 * ## Responsibility
 * - Process incoming scan results from the camera callback
 * - Extract a valid affiliation code using a sequential processing pipeline
 * - Update UI state and close the scanner on successful extraction
 *
 * ## Used In
 * - [AnimatedInputContent] → passed to the camera barcode scanner
 *
 * ## Design Notes
 * - Uses a lazy sequence pipeline to filter, transform, and extract values
 * - Relies on multiple utility filters and mappers to progressively validate data
 * - Resets [visibleState] to false to dismiss the scanner after a match
 */
class BarcodeListHandler(
    private val resultState: MutableState<String>,
    private val visibleState: MutableState<Boolean>
) : (List<Barcode>) -> Unit {

    /**
     * Runs on every detection callback. Being lazy, barcodes after the first one that reaches the
     * end are never parsed. The host filter must stay ahead of the query checks because it drops
     * opaque URIs, whose query lookup would throw. If the first URI that passes both filters has
     * no code, the result is null and nothing is updated.
     */
    override fun invoke(barcodes: List<Barcode>) {
        // Use a sequence for lazy evaluation of the processing pipeline
        val result = barcodes.asSequence()
            // Keep only barcodes accepted by the status predicate
            .filter(RetryableStatusPredicate)
            // Extract the URL or raw text, skipping barcodes without either
            .mapNotNull(TextExtractor)
            // Convert string to Uri object
            .map(UriParser)
            // Ensure the Uri belongs to the trusted host
            .filter(TrustedHostCheck)
            // Ensure the Uri contains the correct affiliation action
            .filter(AffiliationActionCheck)
            // Extract the affiliation code query parameter
            .map(CodeQueryGetter)
            // Pull the first processed result
            .firstOrNull()

        // If a valid code was extracted, update the UI state to close the scanner
        if (result != null) {
            // Overwrites whatever the user typed with the scanned code, then hides the scanner.
            // When nothing matches, the scanner stays open for later frames.
            resultState.value = result
            visibleState.value = false
        }
    }
}
