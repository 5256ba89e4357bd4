/*
 * Suspends until awaitProvider returns the camera provider, then binds the stored use case and
 * image capture to the lifecycle under the given selector. The returned Camera is written into
 * useCases, so that state changes only when a binding succeeds.
 */
package app.camera.capture

import androidx.camera.core.UseCase as G0_2
import androidx.camera.core.ImageCapture as V_2
import androidx.camera.core.Camera as k_2
import androidx.camera.core.CameraSelector as s_2
import androidx.camera.lifecycle.ProcessCameraProvider as h_2
import android.content.Context
import androidx.compose.runtime.MutableState
import app.barcode.awaitProvider
import logging.TLogger
import logging.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.bindCameraUseCases(
    context: Context,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    selector: s_2,
    logger: TLogger,
    cameraInfo: MutableState<G0_2?>,
    cameraController: MutableState<V_2>,
    useCases: MutableState<k_2?>,
) {
    val provider: h_2 = awaitProvider(context)
    // A cancelled scope stops here, so bindings from an earlier call stay in place.
    if (!isActive) return
    // A null use case skips both unbinding and binding entirely.
    cameraInfo.value?.let { info ->
        try {
            // Clearing every use case first keeps bindings from earlier calls from piling up on
            // this provider.
            provider.unbindAll()
            useCases.value = provider.bindToLifecycle(
                lifecycleOwner,
                selector,
                info,
                cameraController.value
            )
        } catch (e: Exception) {
            // Any failure is only logged; useCases keeps its previous Camera.
            logger.error("Failed to bind camera use cases", e)
        }
    }
}
