/*
 * Runs each selected string through transform and hands the result to onSelected.
 */
package app.ui.components2

import kotlin.Unit

class StringCallbackLambda(
    val onSelected: Function1<String, Unit>,
    val transform: IdentityStringLambda
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val string: String = transform.invoke(it)
        this.onSelected.invoke(string)
    }
}
