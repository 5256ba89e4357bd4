/*
 * On click, asks through onAction for the REQUEST_OTP step and changes no local state.
 */
package app.otp2

class RequestOtpClickHandler(
    private val onAction: (OtpAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        onAction.invoke(
            OtpAction.GoToScreen(
                screen = OtpState.ScreenData.Screen.REQUEST_OTP
            )
        )
    }
}
