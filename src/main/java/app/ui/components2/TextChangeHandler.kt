/*
 * A Function1 that forwards each string it receives to callback; owner is kept as a public
 * property next to it.
 */
package app.ui.components2

class TextChangeHandler(
    callback: (kotlin.String) -> kotlin.Unit,
    val owner: IdentityStringLambda
) : Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        callback(p1)
    }

    val callback: (kotlin.String) -> kotlin.Unit

    init {
        this.callback = callback
    }
}
