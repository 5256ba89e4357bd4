/*
 * Shows a full-screen camera barcode scanner inside the given padding and passes its detections to
 * a BarcodeResultAction, which forwards the first barcode and hides the scanner.
 */
package app.signin.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.acquisition.text.TextAcquisitionData
import app.barcode.CameraBarcodeScanner
import acquisition.OnItemSelectedAction

@Composable
internal fun BarcodeFieldContent(
    paddingValues: PaddingValues,
    onBarcode : OnItemSelectedAction,
    barcode: TextAcquisitionData,
    visible: MutableState<Boolean>
) = CameraBarcodeScanner(
    modifier = Modifier
        .padding(paddingValues)
        .fillMaxSize(),
    onBarcodesDetected = remember(onBarcode, barcode) {
        BarcodeResultAction(
            onBarcode = onBarcode,
            barcode = barcode,
            visible = visible
        )
    }
)
