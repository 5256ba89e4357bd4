package app.camera.capture

import D.G0_2
import D.V_2
import D.k_2
import D.s_2
import T.h_2
import android.content.Context
import androidx.compose.runtime.MutableState
import app.camera.provider.CameraProviders
import app.logging.TLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.bindCameraUseCases(
    context: Context,
    lifecycleOwner: j3.e_2,
    selector: s_2,
    logger: TLogger,
    cameraInfo: MutableState<G0_2?>,
    cameraController: MutableState<V_2?>,
    useCases: MutableState<k_2?>,
) {
    val provider: h_2 = CameraProviders.awaitProvider(context)
    // The scope may be cancelled while waiting for the provider; nothing is bound then.
    if (!isActive) return
    // Nothing is bound while cameraInfo is null.
    cameraInfo.value?.let { info ->
        try {
            provider.c()
            useCases.value = provider.a(
                lifecycleOwner,
                selector,
                info,
                cameraController.value
            )
        } catch (e: Exception) {
            // On failure the error is logged and useCases keeps its previous value.
            logger.error("Failed to bind camera use cases", e)
        }
    }
}
