/*
 * Actions for the OTP store: request a code, validate it, update form fields, or change screen.
 */
package app.otp2

import app.mvi.StoreAction
import app.ui.components2.RegionPrefixData

sealed interface OtpAction : StoreAction {

    data object RequestOtp : OtpAction

    data object ValidateOtp : OtpAction

    /**
     * Each null field keeps its current value, so one action can update any subset of fields.
     */
    data class UpdateData(
        val challengeCode: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val regionData: RegionPrefixData? = null,
        val phone: String? = null
    ) : OtpAction

    data class GoToScreen(val screen: OtpState.ScreenData.Screen) : OtpAction
}
