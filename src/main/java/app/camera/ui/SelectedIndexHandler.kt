/*
 * Acts as an (Int) -> Unit callback that writes the received index into the targetRotation of the
 * VideoCapture held in the state. While the state holds null, the call does nothing.
 */
package app.camera.ui

import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.compose.runtime.MutableState

class SelectedIndexHandler(private val selectedIndexState: MutableState<VideoCapture<Recorder>?>) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val currentSelection = selectedIndexState.value
        if (currentSelection != null) {
            currentSelection.targetRotation = index
        }
    }
}
