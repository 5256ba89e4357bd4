/*
 * Adapts a bound function reference so that a call with no arguments runs one method on its
 * receiver.
 */
package app.navigation

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to navigateUp on the navigation controller.
 */
class NavigateUpCallbackC(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * The receiver is cast on each call, so a receiver of another type throws here.
     */
    override fun invoke() {
        (receiver as r3.m_2).r()
    }
}
