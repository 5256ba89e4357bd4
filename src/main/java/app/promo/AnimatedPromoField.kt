/*
 * Shows a 350dp-wide camera barcode scanner whose detections go to a BarcodeScanHandler built over
 * the text and visibility states; the handler is remembered per textState only, so a new
 * visibleState object alone does not rebuild it.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.barcode.CameraBarcodeScannerWithState

@Composable
fun AnimatedVisibilityScope.AnimatedPromoField(
    textState: MutableState<String>,
    visibleState: MutableState<Boolean>,
) {
    CameraBarcodeScannerWithState(
        modifier = Modifier
            .width(350.dp)
            .padding(16.dp),
        onBarcodesDetected = remember(textState) { BarcodeScanHandler(textState, visibleState) },
    )
}
