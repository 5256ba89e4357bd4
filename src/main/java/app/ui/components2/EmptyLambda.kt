/*
 * A shared no-op callback for any place that needs a () -> Unit.
 */
package app.ui.components2

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
