/*
 * An empty-bodied callback like NoOpAction, but declared as a separate object.
 */
package ui.dialog

internal data object NoOpDismissAction : () -> Unit {
    override fun invoke() {}
}
