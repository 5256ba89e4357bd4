/*
 * Callback that runs the wrapped action only when the captured profile state shows the purchase
 * button.
 */
package app.backup

internal class ConditionalAction(
    private val state: ProfileViewState,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        var showPurchaseButton = state.showPurchaseButton
        if (showPurchaseButton) {
            action()
        }
    }
}
