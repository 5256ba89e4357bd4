/*
 * Singleton () -> Unit callback whose invoke returns without any effect.
 */
package app.ui.components2

object NoOpCallback2 : () -> Unit {
    override fun invoke() {}
}
