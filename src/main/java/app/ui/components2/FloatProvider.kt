/*
 * A Function0 that returns the float given at construction on every call.
 */
package app.ui.components2

class FloatProvider(
    private val value: kotlin.Float
) : Function0<kotlin.Float> {
    override fun invoke(): kotlin.Float {
        return value
    }

}
