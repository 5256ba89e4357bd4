/*
 * Handles scanner detections. The first barcode's raw value replaces the field text and is sent to
 * onBarcode, and then the scanner is hidden.
 */
package app.signin.ui

import androidx.compose.runtime.MutableState
import app.acquisition.text.TextAcquisitionData
import com.google.mlkit.vision.barcode.common.Barcode
import acquisition.OnItemSelectedAction

internal class BarcodeResultAction(
    private val onBarcode : OnItemSelectedAction,
    private val barcode: TextAcquisitionData,
    private val visible: MutableState<Boolean>
) : (List<Barcode>) -> Unit {

    override fun invoke(
        barcodes: List<Barcode>
    ) {
        // An empty list does nothing and leaves the scanner open. A null rawValue becomes empty
        // text.
        barcodes.takeIf { it.isNotEmpty() }
            ?.let { barcode.copy(text = it.first().rawValue.orEmpty()) }
            ?.also {
                onBarcode.invoke(it)
                visible.value = false
            }
    }
}
