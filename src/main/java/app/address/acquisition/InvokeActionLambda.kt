/*
 * Wraps another no-argument action and runs it when invoked, adding nothing.
 */
package app.address.acquisition

class InvokeActionLambda(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
