package app.otp

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.flows.item.ObbeVioModel
import app.net.result.HttpExchange
import app.video.source.VideoSource
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The code gate of a flow whose template has otp_auth: the number the code goes to (masked), the code
 * sent through the backend and checked there. [events] gives each code that the backend accepts.
 */
class OtpViewModel(val obbeVioDataSource: VideoSource, val fenleLia: FlowHandler) : ViewModel() {
    val state = mutableStateOf(CyneVelOtpViewState())
    lateinit var cyneVel: ObbeVioModel
    internal val accepted = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = accepted.receiveAsFlow()
}

/** The flow's phone number for its code: the default of its "otp_phone_number" field. */
val ObbeVioModel.otpPhoneNumber get() = getOtpPhoneNumber()

/** Asks the backend to send the flow's code to the flow's number; a refusal shows as the error. */
internal class RecordingSession(private val viewModel: OtpViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.obbeVioDataSource.resolveUrl(viewModel.cyneVel.token, null)
        if (result is HttpExchange.MessageExchange) viewModel.state.value = viewModel.state.value.copy(error = result.message)
    }
}

/** Checks [code] with the backend: accepted, it goes to the view model's events; refused, the backend's reason shows. */
internal class BackupEntry(private val viewModel: OtpViewModel, private val code: String) {
    suspend operator fun invoke() {
        when (val result = viewModel.obbeVioDataSource.saveVideo(viewModel.cyneVel.token, code)) {
            is HttpExchange.DataExchange -> {
                viewModel.fenleLia.dispatchDefaultEvent(FlowAction.OtpInputValid)
                viewModel.state.value = viewModel.state.value.copy(error = null)
                viewModel.accepted.send(code)
            }
            is HttpExchange.MessageExchange -> {
                viewModel.fenleLia.dispatchDefaultEvent(FlowAction.OtpInputInvalid)
                viewModel.state.value = viewModel.state.value.copy(error = result.message.orEmpty())
            }
        }
    }
}
