// Stand-in for Amplituda's result callbacks (see linc/com/amplituda/Amplituda.kt).
package linc.com.amplituda.callback

import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.exceptions.AmplitudaException

fun interface AmplitudaSuccessListener<T> {
    fun onSuccess(result: AmplitudaResult<T>)
}

fun interface AmplitudaErrorListener {
    fun onError(e: AmplitudaException)
}
