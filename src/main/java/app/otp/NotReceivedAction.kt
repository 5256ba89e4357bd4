/*
 * Opens the not-received view by setting notReceived to true in state.
 */
package app.otp

internal class NotReceivedAction internal constructor(var viewModel: OtpViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = viewModel.state.value.copy(notReceived = true)
    }
}
