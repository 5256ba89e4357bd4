/*
 * Drives the OTP signature screens: it loads the flow once by token, merges it with form input,
 * the current screen and rejected codes into one state, and turns actions into updates or network
 * calls. UpdateData and GoToScreen only change local flows. RequestOtp and ValidateOtp read the
 * current ScreenData and launch coroutines in viewModelScope. A successful request switches to
 * VERIFY_OTP. A successful validation stores an OtpSignature record in the draft repository and
 * emits OtpValidated, and failures emit Error events. Request and validation do nothing until the
 * state is ScreenData.
 */
package app.otp2

import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.draft.DraftRepository
import app.flows.item.ObbeVioSignature
import androidx.lifecycle.viewModelScope
import app.mvi.StateStore
import app.net.result.HttpExchange
import app.net.result.getOrThrow
import app.net.result.toNetworkThrowable
import app.video.source.VideoSource
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OtpViewModel(
    private val obbeVioDataSource: VideoSource,
    private val fenleLia: FlowHandler,
    private val obbeVioId: String,
    private val formDataStore: DraftRepository
) : StateStore<OtpState, OtpEvent, OtpAction>(
    initialState = OtpState.LoadingState
) {

    /**
     * The screen starts on FILL_DATA and moves to VERIFY_OTP only after a successful code request.
     */
    private val screen = MutableStateFlow(OtpState.ScreenData.Screen.FILL_DATA)
    // Challenge codes that failed validation; the state marks them as wrong.
    private val pending = MutableStateFlow<List<String>>(listOf())
    /**
     * Fields start empty and with no region; UpdateData merges non-null values into them.
     */
    private val formData = MutableStateFlow(
        value = OtpState.ScreenData.UserData(
            challengeCode = "",
            firstName = "",
            lastName = "",
            regionData = null,
            phone = ""
        )
    )


    override fun observeState(enabled: Boolean): Flow<OtpState> {
        // This emits a single value. A failure from getOrThrow is raised upstream of the try
        // below, so that try does not catch it.
        val obbeVio = flow {
            emit(obbeVioDataSource.getByToken(obbeVioId, enabled).getOrThrow())
        }
        // combine waits until all four sources have emitted. After the flow loads, any change to
        // the form, screen or rejected list rebuilds the state.
        return combine(
            obbeVio, formData, screen, pending
        ) { obbeVio, formData, screen, failedOtp ->
            try {

                // single() throws when the settings hold zero OTP signatures or more than one, and
                // the state then becomes ErrorState.
                OtpState.ScreenData(
                    screen = screen,
                    signature = obbeVio.flowTemplate.flow.settings.signatures.filterIsInstance<ObbeVioSignature.OTPSignature>()
                        .single(),
                    data = formData,
                    failedOtp = failedOtp
                )

            } catch (e: Throwable) {
                OtpState.ErrorState(e)
            }

        }

    }

    init {

        // The branches act on flows or coroutines. Only the request and validation branches touch
        // the network.
        handleActions { action ->
            when (action) {
                is OtpAction.UpdateData -> {
                    formData.update { current ->
                        current.copy(
                            challengeCode = action.challengeCode ?: current.challengeCode,
                            regionData = action.regionData ?: current.regionData,
                            firstName = action.firstName ?: current.firstName,
                            lastName = action.lastName ?: current.lastName,
                            phone = action.phone ?: current.phone
                        )

                    }
                }

                is OtpAction.GoToScreen -> {
                    // This only switches the screen. It does not request or check a code.
                    screen.value = action.screen
                }

                is OtpAction.RequestOtp -> {
                    (state as? OtpState.ScreenData)?.let { state ->
                        val phone = state.signature.phoneNumber.let {
                            // The entered phone is sent only when the signature has no phone
                            // number of its own. Otherwise null is passed.
                            if (it == null) {
                                state.phone
                            } else {
                                null
                            }
                        }

                        // OtpRequestSent is dispatched before the call, so it fires even when the
                        // request then fails.
                        viewModelScope.launch {
                            fenleLia.dispatchDefaultEvent(FlowAction.OtpRequestSent)
                            // A MessageExchange becomes an Error event and leaves the screen
                            // unchanged. A DataExchange moves to code entry.
                            when (val result = obbeVioDataSource.resolveUrl(
                                token = obbeVioId,
                                phoneNumber = phone
                            )) {
                                is HttpExchange.MessageExchange ->
                                    sendEvent(OtpEvent.Error(result.toNetworkThrowable()))
                                is HttpExchange.DataExchange ->
                                    screen.value = OtpState.ScreenData.Screen.VERIFY_OTP
                            }
                        }
                    }
                }

                is OtpAction.ValidateOtp -> {

                    (state as? OtpState.ScreenData)?.let { state ->

                        viewModelScope.launch {
                            // The entered challenge code is sent as the name argument. The reply
                            // type decides between acceptance and rejection.
                            when (val result = obbeVioDataSource.saveVideo(
                                modelId = obbeVioId,
                                name = state.data.challengeCode
                            )) {
                                is HttpExchange.DataExchange -> {
                                    fenleLia.dispatchDefaultEvent(FlowAction.OtpInputValid)
                                    val code = state.data.challengeCode
                                    val firstName = state.data.firstName
                                    val lastName = state.data.lastName
                                    val phone = state.phone

                                    // The code is also dispatched through the repository's own
                                    // handler.
                                    formDataStore.fenleLia.dispatchDefaultEvent(FlowAction.AddOtpFea(code))


                                    // The settings group maps input ids to stored data. A missing
                                    // group yields an empty map.
                                    val settings = formDataStore.formDataStore.value.getOrDefault("ts:settings", mapOf())

                                    // The id counts the electronic signatures already stored. For
                                    // example, with two stored, this one is saved as
                                    // "ts:electronic-signature-2".
                                    formDataStore.saveFormInput(
                                        groupId = "ts:settings",
                                        formInputId = settings.filter { it.value is ElectronicSignatureAcquisitionData }.size.let {"ts:electronic-signature-$it"},
                                        data = ElectronicSignatureAcquisitionData.OtpSignature(
                                            phoneNumber = phone,
                                            challengeCode = code,
                                            firstName = firstName,
                                            lastName = lastName)



                                    )


                                    // This is emitted only after the record is saved.
                                    sendEvent(
                                        OtpEvent.OtpValidated(
                                            challengeCode = code,
                                            firstName = firstName,
                                            lastName = lastName,
                                            phoneNumber = phone
                                        )
                                    )
                                }
                                is HttpExchange.MessageExchange -> {
                                    // Appending builds a new list, so the state is rebuilt and
                                    // this code is marked wrong. Submitting the same failing code
                                    // again adds it once more.
                                    pending.value += listOf(state.data.challengeCode)
                                    fenleLia.dispatchDefaultEvent(
                                        FlowAction.OtpInputInvalid
                                    )
                                    // The error event follows the invalid-input dispatch.
                                    sendEvent(OtpEvent.Error(result.toNetworkThrowable()))
                                }
                            }
                        }


                    }

                }
            }

        }
    }

}
