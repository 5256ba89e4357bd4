/*
 * A shared () -> Unit whose invoke does nothing when called.
 */
package app.ui.components2

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
