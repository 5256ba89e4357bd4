/*
 * Function object that forwards each invocation to the wrapped callback unchanged.
 */
package app.drafts

class InvokeCallback(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
