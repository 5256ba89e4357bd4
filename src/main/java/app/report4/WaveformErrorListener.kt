/*
 * Forwards an Amplituda decoding error to the waiting coroutine, so the suspended extraction call
 * throws that AmplitudaException instead of returning a bitmap.
 */
package app.report4

import android.graphics.Bitmap
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.exceptions.AmplitudaException

internal class WaveformErrorListener(
    private val continuation:
    CancellableContinuation<Bitmap>,
) : AmplitudaErrorListener {

    override fun onError(
        e: AmplitudaException
    ) {
        continuation.resumeWithException(e)
    }
}
