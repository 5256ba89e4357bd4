/*
 * Builds a video-capture use case and binds it to a lifecycle along with the stored capture state
 * and the analysis use case. bind first suspends until a camera provider is available, then checks
 * that capture state exists and the scope is still active. It writes the new ActiveRecording into
 * recordingState before binding, because the bind call reads it back from there. The bind result
 * goes into useCasesState. Any exception during setup or binding is logged and swallowed.
 */
package app.camera.permission

import android.content.Context
import androidx.camera.core.impl.U0_2
import androidx.camera.core.impl.V0_2
import androidx.camera.core.impl.u0_2
import androidx.camera.core.impl.z0_2
import androidx.lifecycle.LifecycleOwner
import app.barcode.CameraProviderAwaiter
import app.camera.core.AnalysisUseCase
import app.camera.core.AnalyticsLogger
import app.camera.core.CaptureState
import app.camera.core.ZoomController
import app.camera.video.ActiveRecording
import app.camera.video.MediaSettings
import app.camera.video.MediaSettingsFactory
import app.camera.video.QualityFallback
import app.camera.video.QualitySelection
import app.camera.video.RecordingConfig
import app.camera.video.RecordingOption
import app.camera.video.VideoQualities
import app.camera.video.VideoQuality
import app.camera.video.VideoSettings
import app.camera.video.config.CaptureConfig
import app.util.MutableState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger2

class CameraUseCaseBinder(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val analysisUseCase: AnalysisUseCase,
    private val logger: Logger2,
    private val cameraInfoState: MutableState2<CaptureState?>,
    private val recordingState: MutableState2<ActiveRecording<RecordingConfig>?>,
    private val useCasesState: MutableState2<ZoomController?>
) {
    suspend fun bind(scope: CoroutineScope) {
        val cameraProvider = CameraProviderAwaiter.awaitProvider(context)
        // Both conditions are checked after the provider wait, so a scope cancelled or a capture
        // state cleared in the meantime makes the call a no-op.
        if (cameraInfoState.value != null && scope.coroutineContext.isActive) {
            try {
                val qualitySelector: RecordingOption = RecordingConfig.DEFAULT_OPTION
                val mediaBuilder: MediaSettings.Builder = MediaSettingsFactory.newBuilder()
                val quality: VideoQuality = VideoQualities.DEFAULT_QUALITY
                // Pairs the default quality with a QualityFallback built from that same quality
                // and 1.
                val recorderContentProvider: QualitySelection =
                    QualitySelection.of(quality, QualityFallback(quality, 1))
                // The builder must already carry video settings; otherwise this throws, and the
                // catch below logs it so nothing is bound.
                val videoSettings: VideoSettings = mediaBuilder.videoSettings
                    ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
                val videoSettingsBuilder = videoSettings.toBuilder()
                videoSettingsBuilder.qualitySelection = recorderContentProvider
                mediaBuilder.videoSettings = videoSettingsBuilder.build()
                val audioSpec = RecordingConfig(mediaBuilder.build(), qualitySelector, qualitySelector)
                val captureBuilder = ActiveRecording.Builder(audioSpec)
                val options: u0_2 = captureBuilder.options
                // Marks the use case as a video capture.
                options.R(U0_2.D, V0_2.b_2.VIDEO_CAPTURE)
                recordingState.value = ActiveRecording(
                    CaptureConfig(z0_2.N(options))
                )
                // Clears earlier bindings from this provider before the new set is bound.
                cameraProvider.unbindAll()
                useCasesState.value = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    AnalyticsLogger.DEFAULT,
                    cameraInfoState.value,
                    recordingState.value,
                    analysisUseCase
                )
            } catch (e: Exception) {
                // Failures are not rethrown, and values already written to recordingState before
                // the failure stay in place.
                logger.errorWithMessage("Failed to bind camera use cases", e)
            }
        }
    }
}
