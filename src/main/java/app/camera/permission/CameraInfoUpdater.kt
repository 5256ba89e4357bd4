/*
 * Callback that stores each received CaptureState into the shared state holder, replacing the
 * previous value.
 */
package app.camera.permission

import app.camera.core.CaptureState
import app.util.MutableState2

private class CameraInfoUpdater(private val cameraInfoState: MutableState2<CaptureState?>) :
    (CaptureState) -> Unit {
    override fun invoke(captureState: CaptureState) {
        cameraInfoState.value = captureState
    }
}
