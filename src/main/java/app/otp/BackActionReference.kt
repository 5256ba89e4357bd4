/*
 * Back action deciding on the held state snapshot: a true notReceived is cleared in the view
 * model, otherwise onBack runs.
 */
package app.otp

internal class BackActionReference internal constructor(
    var state: CyneVelOtpViewState,
    var viewModel: OtpViewModel,
    var onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (state.notReceived) {
            viewModel.state.value = viewModel.state.value.copy(notReceived = false)
        } else {
            onBack()
        }
    }
}
