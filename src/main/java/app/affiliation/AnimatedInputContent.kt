package app.affiliation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.barcode.CameraBarcodeScannerWithState

/**
 * Animated content for the QR code scanner input section.
 *
 * Wraps the camera scanner in a fixed-size, padded container and handles
 * barcode results by updating the code state and hiding the scanner.
 *
 * ## Responsibility
 * - Render the camera scanner UI with predefined dimensions and padding
 * - Handle detected QR codes and update the input state
 * - Close the scanner after a successful scan
 *
 * ## Used In
 * - MainScreenContent → animated visibility block
 *
 * ## Design Notes
 * - Uses a fixed width (350.dp)
 * - Delegates barcode filtering and processing to [BarcodeListHandler]
 * - Pairs structured barcode handling with animated visibility control
 */
class AnimatedInputContent(
    private val inputState: MutableState<String>,
    private val showCamera: MutableState<Boolean>
) {

    /**
     * Padding is applied inside the fixed width, so 350.dp minus 16.dp on each side leaves 318.dp
     * for the camera view.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Define the modifier for the scanner with fixed width and standard padding
        val modifier = Modifier
            .width(350.dp)
            .padding(16.dp)

        CameraBarcodeScannerWithState(
            modifier = modifier,
            // The handler is recreated only when the input state changes
            onBarcodesDetected = remember(inputState) {
                // The remembered handler keeps the showCamera state it was first built with until
                // inputState changes. A different showCamera instance alone does not rebuild it.
                BarcodeListHandler(
                    resultState = inputState,
                    visibleState = showCamera
                )
            },
        )
    }
}
