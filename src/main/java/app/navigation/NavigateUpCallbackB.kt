package app.navigation

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to navigateUp on the navigation controller, used by PathPickerRoute.
 */
class NavigateUpCallbackB(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * The result of navigateUp is thrown away so the reference matches a Unit-returning callback.
     */
    override fun invoke() {
        (receiver as r3.m_2).r()
    }
}
