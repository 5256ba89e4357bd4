/*
 * A no-op callback, with one shared instance exposed as INSTANCE.
 */
package app.camera.ui

class UnitLambda : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val INSTANCE: UnitLambda = UnitLambda()
    }
}
