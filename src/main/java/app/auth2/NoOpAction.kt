/*
 * Callback that does nothing, for places that require an action.
 */
package app.auth2

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
