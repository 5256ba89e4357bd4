/*
 * Handles a new flow model: stores it on the view model, puts a masked phone number into state,
 * reports OtpRequestSent and starts a RecordingSession coroutine.
 */
package app.otp

import androidx.lifecycle.viewModelScope
import app.flows.item.ObbeVioModel
import fenlelia.FlowAction
import fenlelia.FlowHandlerDefaults
import kotlinx.coroutines.launch

internal class MaskedNumberCollector internal constructor(
    var viewModel: OtpViewModel,
    var flow: ObbeVioModel
) {
    suspend operator fun invoke() {
        viewModel.cyneVel = flow
        val state = viewModel.state.value
        // Keep the first 3 and last 4 characters, mask the rest
        val masked = flow.otpPhoneNumber.run {
            // E.g. ten characters 0123456789 give 012***6789; exactly seven characters keep all of
            // them, and shorter ones are returned unchanged.
            if (length >= 7) {
                substring(0, 3) + "*".repeat(length - 7) + substring(length - 4)
            } else this
        }
        viewModel.state.value = state.copy(maskedNumber = masked)
        FlowHandlerDefaults.dispatchDefaultEvent(viewModel.fenleLia, FlowAction.OtpRequestSent)
        viewModel.viewModelScope.launch { RecordingSession(viewModel)() }
    }
}
