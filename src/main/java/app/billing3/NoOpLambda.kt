/*
 * Callable that takes no arguments and does nothing, returning Unit.
 */
package app.billing3

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
        return
    }
}
