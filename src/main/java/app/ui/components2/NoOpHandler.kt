/*
 * Object-level no-op () -> Unit; every invoke returns with no effect.
 */
package app.ui.components2

object NoOpHandler : () -> Unit {
    override fun invoke() {}
}
