/*
 * Translates capture events from a shared flow into UI states for the screen-record screen. Each
 * event is checked against the current SDC value. On a finished recording, the video is scanned
 * for a code and compared with the SDC; on a match it is hashed and timestamped with the session's
 * NTP clock. Collecting a shared flow doesn't complete on its own, so collect suspends until it is
 * cancelled.
 */
package app.capture

import android.net.Uri
import app.display.ScreenDisplayCode
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.screenrecord.ScreenRecordUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class CaptureCollector(
    private val flow: SharedFlow<CaptureState>,
    private val sdcStateFlow: StateFlow<ScreenDisplayCode?>,
    private val sessionState: SessionState,
) {

    suspend fun collect(collector : FlowCollector<ScreenRecordUiState>) {
        flow.collect(object : FlowCollector<CaptureState> {
            override suspend fun emit(value: CaptureState) {
                // The SDC is read fresh on every event, so a value set after collection began is
                // still seen.
                val sdc = sdcStateFlow.value?.code
                val state = if (sdc == null) {
                    collector.emit(ScreenRecordUiState.ErrorState(Exception("SDC code is null")))
                    // Returns early so the null case emits only the error and skips the emit at
                    // the end.
                    return
                } else {
                    when (value) {
                        CaptureState.StartingState -> ScreenRecordUiState.RecordingState
                        CaptureState.RecordingState -> ScreenRecordUiState.RecordingState
                        CaptureState.StoppingState -> ScreenRecordUiState.FinalizingState
                        CaptureState.FinalizingState -> ScreenRecordUiState.FinalizingState
                        is CaptureState.ErrorState -> ScreenRecordUiState.ErrorState(value.exception)
                        is CaptureState.FinishedState -> {
                            // Emitted first so the UI shows finalizing while the scan and hash
                            // run.
                            collector.emit(ScreenRecordUiState.FinalizingState)
                            withContext(Dispatchers.IO) {
                                try {
                                    val code = withContext(Dispatchers.IO) {
                                        VideoQrScanner(value.outputFile.path, sessionState)()
                                    }
                                    // The recording is only accepted when it shows the expected code
                                    if(code != sdc) {
                                        ScreenRecordUiState.InvalidCodeState
                                    } else {
                                        val videoMetaData = MediaFileMetadata(
                                            fileUri = Uri.fromFile(value.outputFile),
                                            hashCode = sessionState.contentResolver.hashFile(
                                                Uri.fromFile(value.outputFile)
                                            ),
                                            acquisitionTime = sessionState.ntpClock.now(),
                                        )
                                        ScreenRecordUiState.FinishedState(videoMetaData, code)
                                    }
                                } catch (e: Throwable) {
                                    ScreenRecordUiState.ErrorState(e)
                                }
                            }
                        }
                    }
                }
                // A single emit for every mapped state; the FinishedState branch reaches here with
                // the result of the scan.
                collector.emit(state)
            }
        })
    }
}
