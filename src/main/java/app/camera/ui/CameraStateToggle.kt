/*
 * Switches a camera setting according to the current mode: mode 0 calls h(true) and mode 1 calls
 * h(false), while any other mode or a null camera info does nothing.
 */
package app.camera.ui

import D.k_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class CameraStateToggle(
    private val modeState: State<Int>,
    private val cameraInfoState: MutableState<k_2?>
) : () -> Unit {
    override fun invoke() {
        when (modeState.value) {
            0 -> {
                val cameraController = cameraInfoState.value
                cameraController?.a()?.h(true)
            }

            1 -> {
                val cameraController = cameraInfoState.value
                cameraController?.a()?.h(false)
            }
        }
    }
}
