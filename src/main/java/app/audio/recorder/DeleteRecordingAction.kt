/*
 * Clears the recording flag. When the recording has audio, it then dispatches a delete event keyed
 * by that audio's hashCode, removes the file on disk and calls onFinished.
 */
package app.audio.recorder

import androidx.compose.runtime.MutableState
import app.storage2.PathResolver
import app.storage2.resolvePath
import fenlelia.FlowAction.DeleteAudio
import fenlelia.FlowHandler
import java.nio.file.Files

class DeleteRecordingAction(
    private val isRecording: MutableState<Boolean>,
    private val recordingState: AudioAcquisitionData,
    private val fileStore: FlowHandler,
    private val fileDir: PathResolver,
    private val onDeleted:(AudioAcquisitionData) -> Unit,
    private val onFinished: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        isRecording.value = false
        recordingState.audio?.let {
            fileStore.dispatchDefaultEvent(DeleteAudio(it.hashCode))
            // onDeleted receives an empty result only when a file was actually removed; a missing
            // file still reaches onFinished, while null audio skips both callbacks.
            if (Files.deleteIfExists(fileDir.resolvePath(it)))
                onDeleted(AudioAcquisitionData(audio = null, framesElapsedDuration = emptyList()))
            onFinished()
        }
    }
}
