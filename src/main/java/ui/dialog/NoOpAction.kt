/*
 * A shared function object whose invoke has an empty body, so calling it has no effect.
 */
package ui.dialog

internal data object NoOpAction : () -> Unit {
    override fun invoke() {}
}
