/*
 * Back handler: when the held state has notReceived set, it resets that flag in the view model
 * instead of calling onBack.
 */
package app.otp

internal class BackActionCallback internal constructor(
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
