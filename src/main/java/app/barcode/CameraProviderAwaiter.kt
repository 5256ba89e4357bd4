package app.barcode

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider as h_2
import androidx.core.content.ContextCompat
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the shared camera future completes, then resumes on the context's main executor.
 */
suspend fun awaitProvider(context: Context): h_2 = suspendCoroutine { continuation ->
    // The camera initialization future is created only once and shared afterwards.
    val cameraProvider = h_2.getInstance(context)
    cameraProvider.addListener(
        ContinuationResumer(continuation, cameraProvider),
        ContextCompat.getMainExecutor(context),
    )
}
