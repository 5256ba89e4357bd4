/*
 * Callback that runs the wrapped action only if enabled was false when it was built.
 */
package app.backup

private class UnlessEnabledAltAction(
    private val action: () -> Unit,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            action()
        }
    }
}
