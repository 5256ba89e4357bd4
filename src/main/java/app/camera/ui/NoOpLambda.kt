/*
 * Shared callback that does nothing when invoked, used for optional actions.
 */
package app.camera.ui

object NoOpLambda : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
