/*
 * Acts on the capture status it reads. It first copies into both halves of a shared pair whether
 * recording is under way, then handles the end states. A finished recording is moved from its
 * temporary file into the files directory on the IO dispatcher. That move is announced to the flow
 * handler, the video is scanned for frame timestamps, and the result goes to onSuccess as updated
 * acquisition data. An error is stored and logged, an invalid code sets doneState, and any other
 * state only updates the pair.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState
import androidx.core.net.toFile
import app.display.ScreenDisplayCode
import app.files2.FileData
import app.media2.getFrameTimestamps
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.storage2.resolvePath
import fenlelia.FlowAction
import fenlelia.FlowHandler
import java.nio.file.StandardCopyOption
import kotlin.io.path.createDirectories
import kotlin.io.path.moveTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.error
import logging.info

class ScreenRecordingSideEffectCoroutine(
    private val pairState: MutableState<Pair<Boolean, Boolean>>,
    private val recorder: Logger2,
    private val statusState: MutableState<ScreenRecordUiState>,
    private val repository: DirectoryResolver,
    private val pathResolver: PathResolver,
    private val analytics: FlowHandler,
    private val onSuccess: (ScreenRecordingAcquisitionData) -> Unit,
    private val data: ScreenRecordingAcquisitionData,
    private val videoState: MutableState<ScreenDisplayCode?>,
    private val errorState: MutableState<Throwable?>,
    private val doneState: MutableState<Boolean>,
) {
    suspend fun run() {
        // Recording and finalizing both count as recording. RecordingState therefore gives
        // Pair(true, true) and FinishedState gives Pair(false, false); both elements always hold
        // the same value here.
        val isRecording = statusState.value == ScreenRecordUiState.RecordingState ||
                statusState.value == ScreenRecordUiState.FinalizingState
        pairState.value = Pair(isRecording, isRecording)

        // The status is read once into a local so the smart casts in the branches below work on
        // one stable value.
        val status = statusState.value
        when (status) {
            is ScreenRecordUiState.FinishedState -> {
                // Move the temporary recording into the files directory
                withContext(Dispatchers.IO) {
                    // toFile accepts only a file: URI and throws for any other scheme.
                    val cacheScreenRecordingFile = status.screenRecordingFile.fileUri.toFile()

                    recorder.info("Screen recording file created at ${status.screenRecordingFile.fileUri}")

                    // Convert temp file to FileData
                    if (cacheScreenRecordingFile.exists()) {
                        // Reached only when the temporary file exists. Otherwise the branch ends
                        // silently, with no move, no event and no onSuccess call.
                        val fileName = cacheScreenRecordingFile.name
                        // The destination keeps the temporary file's name, placed by the directory
                        // resolver; its string form becomes the stored relative path.
                        val cachedDestinationFile = repository.resolveFile(fileName)
                        // The Files root plus this relative path let pathResolver rebuild the
                        // absolute location later, as DeleteRecordingLambda does when deleting.
                        val cachedFileData = FileData(
                            relativeFilePath = cachedDestinationFile.toString(),
                            rootDirectory = FileData.RootDirectory.Files,
                            hashCode = status.screenRecordingFile.hashCode.toString(),
                            acquisitionDateTime = status.screenRecordingFile.acquisitionTime,
                        )

                        // Move the video to files directory
                        pathResolver.resolvePath(cachedFileData).run {
                            // Parent folders are created first because moving into a missing
                            // folder fails.
                            parent.createDirectories()
                            // REPLACE_EXISTING overwrites any file already at the target instead
                            // of throwing.
                            cacheScreenRecordingFile.toPath().moveTo(this, StandardCopyOption.REPLACE_EXISTING)
                            // From here on, this refers to the moved file, and the event, the
                            // frame scan and the new data all use it. Note that onSuccess runs
                            // inside the IO context, not the caller's.
                            recorder.info("Screen recording file moved from " + cacheScreenRecordingFile.toPath() + " to " + this)

                            // Add to SDC
                            analytics.dispatchDefaultEvent(
                                FlowAction.AddSdc(cachedFileData.relativeFilePath),
                            )

                            // Calculate frame timestamps
                            val framesRelativeDuration = getFrameTimestamps(this)

                            // Propagate acquisition data
                            onSuccess(
                                data.copy(
                                    video = cachedFileData,
                                    screenDisplayCode = videoState.value?.code ?: "",
                                    framesElapsedDuration = framesRelativeDuration,
                                ),
                            )
                        }
                    }
                }
            }

            is ScreenRecordUiState.ErrorState -> {
                // The exception stays in errorState until something resets it to null, as
                // ClearErrorLambda does.
                errorState.value = status.exception
                recorder.error(status.exception)
            }

            is ScreenRecordUiState.InvalidCodeState -> {
                // An invalid code only raises doneState; no acquisition data is produced.
                doneState.value = true
            }

            else -> {}
        }
    }
}
