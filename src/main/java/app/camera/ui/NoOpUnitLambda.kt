/*
 * Another shared no-argument callback; invoking it has no effect.
 */
package app.camera.ui

object NoOpUnitLambda : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
