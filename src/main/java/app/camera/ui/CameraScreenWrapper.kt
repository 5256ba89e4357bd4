/*
 * Adapts QualitySelectionScreen to a composable function type. The constructor captures all ten
 * arguments, and invoke passes them through unchanged in declaration order. An instance can
 * therefore be handed around as a composable lambda while the screen itself receives plain
 * parameters.
 */
package app.camera.ui

import D.s_2
import U.D0_2
import U.w_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class CameraScreenWrapper(
    private val modifier: Modifier,
    private val cameraController: s_2,
    private val content: (Any?) -> Unit,
    private val callbacks: AccountType,
    private val onFinish: () -> Unit,
    private val overlayContent: () -> ntp.NTPDateTime,
    private val zoomState: MutableState<w_2?>,
    private val tapState: MutableState<Boolean>,
    private val resultState: MutableState<D0_2?>,
    private val labelState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return QualitySelectionScreen(
            modifier,
            cameraController,
            content,
            callbacks,
            onFinish,
            overlayContent,
            zoomState,
            tapState,
            resultState,
            labelState
        )
    }
}
