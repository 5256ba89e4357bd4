/*
 * A subclass of BarcodeImageAnalyzer that only passes its listener to the base constructor.
 */
package app.barcode

import com.google.mlkit.vision.barcode.common.Barcode

class CallbackAnalyzer(listener: (List<Barcode>) -> Unit) : BarcodeImageAnalyzer(listener)
