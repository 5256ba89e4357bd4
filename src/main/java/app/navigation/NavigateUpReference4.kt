package app.navigation

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to navigateUp on the navigation controller, used by the search screen.
 */
class NavigateUpReference4(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * Drops navigateUp's Boolean result so the reference fits a callback that returns Unit.
     */
    override fun invoke() {
        (receiver as r3.m_2).r()
    }
}
