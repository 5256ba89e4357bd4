/*
 * Exposes screen recording state to the UI as two StateFlows in viewModelScope: recordingState
 * holds the one result of a code generation step, and uiState is built by a CaptureCollector from
 * the capture session's event channel together with recordingState.
 */
package app.screenrecord

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capture.CaptureCollector
import app.capture.SessionState
import app.codes.CodeGenerationCoroutine
import app.codes.CodeServiceHolder
import app.colors.LoggerHolder
import ntp.TimeSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class ScreenRecordViewModel(
    screenCaptureHandler: SessionState,
    private val screenRecorder: CodeServiceHolder,
    private val ntpClock: TimeSource2
) : ViewModel() {

    /**
     * Starts eagerly, so generation runs once at construction on Dispatchers.Default; the value is
     * null until that result arrives.
     */
    val recordingState = flow {
        emit(withContext(Dispatchers.Default) { CodeGenerationCoroutine(screenRecorder).generate() })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Reads the shared logger; the value is not kept.
        LoggerHolder.logger
    }

    val android15OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    /**
     * Starts only when first collected and shows IdleState until the collector emits.
     */
    val uiState = flow { CaptureCollector(screenCaptureHandler.eventChannel, recordingState, screenCaptureHandler).collect(this) }.stateIn(viewModelScope, SharingStarted.Lazily, ScreenRecordUiState.IdleState)
}
