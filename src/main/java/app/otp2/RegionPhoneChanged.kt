/*
 * Forwards region and number edits as UpdateData. It then sets phoneState to null when selected is
 * true, and otherwise to the fallback phone given at construction.
 */
package app.otp2

import androidx.compose.runtime.MutableState
import app.ui.components2.RegionPrefixData

internal class RegionPhoneChanged(
    private val onAction: (OtpAction) -> Unit,
    private val fallbackPhone: String,
    private val phoneState: MutableState<String?>
) : (RegionPrefixData?, String, Boolean) -> Unit {
    override fun invoke(regionData: RegionPrefixData?, number: String, selected: Boolean) {
        onAction(OtpAction.UpdateData(regionData = regionData, phone = number))
        phoneState.value = if (selected) null else fallbackPhone
    }
}
