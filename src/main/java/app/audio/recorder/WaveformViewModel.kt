/*
 * Holds the state behind a waveform view: the audio file and color pair read when rendering, the
 * bitmap written back, and the recorder's results shared as UI state starting from Idle.
 */
package app.audio.recorder

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.Recorder
import app.flow.shareResult
import app.recording.RecordingState
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class WaveformViewModel(
    val audioRecorderHandler: Recorder,
    val audioWaveImageGenerator: AudioWaveImageGenerator,
) : ViewModel() {
    /**
     * When this is null, a waveform load clears the bitmap instead of generating one.
     */
    var audioFile: File? = null

    var colors: Pair<Color, Color> = Pair(Color.Unspecified, Color.Unspecified)
    val uiState = audioRecorderHandler.results
        .shareResult(scope = viewModelScope, initialValue = RecordingState.Idle)

    val bitmapState = MutableStateFlow<Bitmap?>(null)
    /**
     * This is the same flow instance as bitmapState, not a copy.
     */
    val waveBitmap = bitmapState
    var loadJob: Job? = null
}
