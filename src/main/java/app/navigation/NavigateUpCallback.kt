package app.navigation

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to navigateUp on the navigation controller, used by FilePreviewRoute.
 */
class NavigateUpCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * navigateUp's Boolean is discarded so the reference can serve as a Unit callback.
     */
    override fun invoke() {
        (receiver as r3.m_2).r()
    }
}
