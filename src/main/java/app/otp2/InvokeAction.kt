/*
 * Wraps a dismiss callback as a no-argument function object that simply calls it.
 */
package app.otp2

internal class InvokeAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
