package app.barcode

import ca.Barcode

/**
 * Adds nothing to BarcodeImageAnalyzer and passes the listener through unchanged.
 */
class CallbackAnalyzer(listener: (List<Barcode>) -> Unit) : BarcodeImageAnalyzer(listener)
