/*
 * Closes the current recorder, if one is set, and then always calls onDismiss.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState
import app.video.VideoRecording

fun CloseRecorderAction(
    recorderState: MutableState<VideoRecording?>,
    onDismiss: () -> Unit
): () -> Unit = {
    recorderState.value?.close()
    onDismiss()
}
