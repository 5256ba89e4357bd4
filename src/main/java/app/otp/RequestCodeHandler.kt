/*
 * Requests a new code: reports OtpRequestSent through fenleLia, then launches a RecordingSession
 * in viewModelScope without waiting for it.
 */
package app.otp

import androidx.lifecycle.viewModelScope
import fenlelia.FlowAction
import fenlelia.FlowHandlerDefaults
import kotlinx.coroutines.launch

internal class RequestCodeHandler internal constructor(var viewModel: OtpViewModel) :
    () -> Unit {
    override fun invoke() {
        FlowHandlerDefaults.dispatchDefaultEvent(viewModel.fenleLia, FlowAction.OtpRequestSent)
        viewModel.viewModelScope.launch { RecordingSession(viewModel)() }
    }
}
