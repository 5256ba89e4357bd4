/*
 * Waits for the camera provider, then builds a VideoRecorder whose spec carries a QualityChoice
 * made from the given selector, and binds the resulting capture use case with the preview already
 * held in state. Results leave through the state holders: the capture use case goes into state and
 * the controller returned by the bind goes into params.
 */
package app.camera.ui

import android.content.Context
import androidx.camera.core.impl.U0_2
import androidx.camera.core.impl.V0_2
import androidx.camera.core.impl.z0_2
import androidx.lifecycle.LifecycleOwner
import app.barcode.CameraProviderAwaiter
import app.util.MutableState2
import camera.MfaAuthActions
import camera.UseCaseConfig
import camera.ZoomController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger2
import video.QualityChoice
import video.QualityFilter
import video.QualitySelector
import video.RecorderFactory
import video.VideoCaptureUseCase
import video.VideoRecorder
import videoconfig.VideoCaptureSettings

// Builds a recorder for the chosen quality, wraps it in a video capture use case
// and binds it together with the preview to the lifecycle.
internal suspend fun CoroutineScope.bindVideoUseCases(
    context: Context,
    qualitySelector: QualitySelector?,
    observerLifecycle: LifecycleOwner,
    config: UseCaseConfig,
    log: Logger2,
    preview: MutableState2<MfaAuthActions?>,
    state: MutableState2<VideoCaptureUseCase<VideoRecorder>?>,
    params: MutableState2<ZoomController?>,
) {
    // This suspends, so the scope may be cancelled by the time the provider arrives, which is why
    // isActive is checked next.
    val cameraProvider = CameraProviderAwaiter.awaitProvider(context)
    // Nothing is bound until a preview has been stored, so this call must come after the preview
    // is set.
    if (preview.value == null || !isActive) return
    // A null selector also returns early, leaving any current bindings untouched.
    val qualitySelectorNN: QualitySelector = qualitySelector ?: return
    try {
        val encoderFactory = VideoRecorder.DEFAULT_FACTORY
        val specBuilder = RecorderFactory.builder()
        val qualityChoice = QualityChoice.from(qualitySelectorNN, QualityFilter(qualitySelectorNN, 1))
        // A builder without a video spec throws here and ends in the catch below.
        val videoSpec = specBuilder.videoSpec
            ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
        val videoSpecBuilder = videoSpec.toBuilder()
        videoSpecBuilder.qualityChoice = qualityChoice
        specBuilder.videoSpec = videoSpecBuilder.build()
        val recorder = VideoRecorder(specBuilder.build(), encoderFactory, encoderFactory)
        val captureBuilder = VideoCaptureUseCase.Builder(recorder)
        // Tag the use case config with the video capture type
        val captureType = V0_2.b_2.VIDEO_CAPTURE
        val options = captureBuilder.options
        options.R(U0_2.D, captureType)
        state.value = VideoCaptureUseCase(VideoCaptureSettings(z0_2.N(options)))
        // Earlier bindings are cleared before the preview and the new capture use case are bound
        // together.
        cameraProvider.unbindAll()
        params.value = cameraProvider.bind(observerLifecycle, config, preview.value, state.value)
    } catch (e: Exception) {
        log.error("Failed to bind camera use cases", e)
    }
}
