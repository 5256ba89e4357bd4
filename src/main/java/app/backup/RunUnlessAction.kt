/*
 * Wraps a callback so that invoking it runs the action only when shouldRun is false.
 */
package app.backup

internal class RunUnlessAction(
    private val action: () -> Unit,
    private val shouldRun: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!shouldRun) action()
    }
}
