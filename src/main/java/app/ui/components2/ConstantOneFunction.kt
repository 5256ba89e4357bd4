/*
 * A shared function that returns 1 for any argument, null included; ONE is the only instance that
 * can be obtained.
 */
package app.ui.components2

class ConstantOneFunction private constructor() : Function1<Any?, Int> {
    companion object {
        val ONE: ConstantOneFunction = ConstantOneFunction()
    }

    override fun invoke(p1: Any?): Int {
        return 1
    }
}
