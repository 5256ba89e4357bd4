/*
 * Acts as a callback that writes each face detection result it receives into the wrapped Compose
 * state.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState

class StateValueSetter(
    private val state: MutableState<FaceDetectionResult>,
) : (FaceDetectionResult) -> Unit {
    override fun invoke(result: FaceDetectionResult) {
        state.value =
            result
    }
}
