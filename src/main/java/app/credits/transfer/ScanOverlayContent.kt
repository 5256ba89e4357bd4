/*
 * Embeds the camera barcode scanner across the column's width. Detected barcodes go through
 * BarcodeResultHandler into onResult and the checked flag.
 */
package app.credits.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.barcode.CameraBarcodeScannerWithState

@Composable
fun ColumnScope.ScanOverlayContent(
    onResult: (TransferAction) -> Unit,
    checked: MutableState<Boolean>,
) {
    // With weight(1f, fill = false), the scanner takes at most the remaining column height. The
    // handler is rebuilt when onResult changes, but not when checked changes.
    CameraBarcodeScannerWithState(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = false),
        onBarcodesDetected = remember(onResult) { BarcodeResultHandler(onResult, checked) },
    )
}
