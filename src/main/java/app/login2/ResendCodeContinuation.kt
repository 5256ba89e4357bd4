/*
 * Keeps a suspended submitLogin call's arguments in its fields; on resume, invokeSuspend stores
 * the result, marks label, and calls submitLogin again with only this object.
 */
package app.login2

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [submitLogin].
 */
class ResendCodeContinuation : ContinuationImpl {
    var onCancel: Function1<*, *>? = null
    var loadingState: MutableState<*>? = null
    var label: Int = 0
    var codeState: MutableState<*>? = null
    var result: Any? = null
    var context: Context? = null
    var phoneState: MutableState<*>? = null
    var onSend: Function1<*, *>? = null
    var resources: Resources? = null
    var errorState: MutableState<*>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the top bit, keeping the step in the lower bits; label 1 becomes
        // -2147483647.
        this.label = this.label or Int.MIN_VALUE
        // All other arguments are null, so the fields are the only values this call supplies.
        return submitLogin(null, null, null, null, null, null, null, null, null, null, null, this)
    }

    // Always fails; only the constructor taking a continuation is usable.
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(continuation: Continuation<Any?>?) : super(continuation)
}
