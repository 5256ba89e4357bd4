/*
 * A shared, stateless no-argument callback that does nothing when invoked.
 */
package app.ui.components2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
