package app.otp2

import app.navigation.NavigateUpActionAlt

// Goes back one step; on the first step the screen is left through onBack.
class OtpStepBackAction(
    private val step: OtpState.ScreenData.Screen,
    private val onBack: NavigateUpActionAlt,
    private val onAction: (OtpAction) -> Unit
) : () -> Unit {

    /**
     * REQUEST_OTP steps back to VERIFY_OTP, not FILL_DATA. The step is captured at construction,
     * so a changed step needs a new instance.
     */
    override fun invoke() {
        when (step) {
            OtpState.ScreenData.Screen.VERIFY_OTP -> OtpState.ScreenData.Screen.FILL_DATA
            OtpState.ScreenData.Screen.REQUEST_OTP -> OtpState.ScreenData.Screen.VERIFY_OTP
            OtpState.ScreenData.Screen.FILL_DATA -> null
        }?.let { onAction.invoke(OtpAction.GoToScreen(screen = it)) } ?: onBack.invoke()
    }
}
