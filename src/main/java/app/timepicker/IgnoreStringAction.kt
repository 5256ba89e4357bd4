/*
 * Shared no-op string callback that discards each value it receives.
 */
package app.timepicker

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
