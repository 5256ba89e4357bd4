/*
 * Runs the wrapped action only when the key is non-null; otherwise invoking it does nothing.
 */
package app.backup

internal class NullableActionInvoker(
    private val key: Int?,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (key != null) {
            action()
        }
    }
}
