/*
 * Passes a checkbox's new checked value unchanged to the wrapped callback.
 */
package app.ui.components2

internal class CheckedChangeLambda(private val onChange : (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onChange(checked)
        return
    }
}
