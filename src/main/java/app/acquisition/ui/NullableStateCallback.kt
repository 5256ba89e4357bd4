/*
 * Runs the wrapped callback only when the holder's flag is true or false, and skips it when the
 * flag is null.
 */
package app.acquisition.ui

class NullableStateCallback(
    val stateHolder: RememberHelper,
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val flag = this.stateHolder.flag
        if (flag == true || flag == false) {
            this.callback.invoke()
        }
    }
}
