package app.barcode

import D.z_2
import K.f_2
import K.g_2
import T.d_2
import T.e_2
import T.h_2
import android.content.Context
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the shared camera future completes, then resumes on the context's main executor.
 */
suspend fun awaitProvider(context: Context): h_2 = suspendCoroutine { continuation ->
    val provider = h_2.e
    // The camera initialization future is created only once and shared afterwards.
    val initFuture = synchronized(provider.a) {
        var future = provider.b
        if (future == null) {
            // Checked and assigned under one lock, so concurrent callers never start two
            // initializations.
            future = b2.c_2.a(e_2(provider, z_2(context)))
            provider.b = future
        }
        future
    }
    val cameraProvider = g_2.i(initFuture, f_2(d_2(context)), J.c_2.a())
    cameraProvider.a(
        ContinuationResumer(continuation, cameraProvider),
        s2.a_2.getMainExecutor(context),
    )
}
