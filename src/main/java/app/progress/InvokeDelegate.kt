/*
 * Wraps a parameterless action so that invoking this object just runs it.
 */
package app.progress

class InvokeDelegate(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }

}
