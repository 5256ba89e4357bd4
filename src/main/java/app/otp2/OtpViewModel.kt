package app.otp2

import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.draft.DraftRepository
import app.flows.item.ObbeVioSignature
import app.mvi.StateStore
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

class OtpViewModel(
    private val obbeVioDataSource: VideoSource,
    private val fenleLia: FlowHandler,
    private val obbeVioId: String,
    private val formDataStore: DraftRepository
) : StateStore<OtpState, OtpEvent, OtpAction>(
    initialState = OtpState.LoadingState
) {

    /**
     * Starts on FILL_DATA and switches to VERIFY_OTP once an OTP request succeeds.
     */
    private val screen = MutableStateFlow(OtpState.ScreenData.Screen.FILL_DATA)
    // Challenge codes that failed validation; only used to re-trigger the combined state.
    private val pending = MutableStateFlow<List<String>>(listOf())
    /**
     * Every field starts blank and is filled only through UpdateData.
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
        // Emits once per collection. An exception thrown by getOrThrow here is raised outside the
        // try below, so it does not become ErrorState.
        val obbeVio = flow {
            emit(obbeVioDataSource.setEnabled(obbeVioId, enabled).getOrThrow())
        }
        // Combine emits nothing until every source has a value, so no ScreenData appears before
        // the enable call returns.
        return combine(
            obbeVio, formData, screen, pending
        ) { obbeVio, formData, screen, _ ->
            try {

                // single() throws if the section holds zero or several OtpSignature items, and the
                // catch turns that into ErrorState.
                OtpState.ScreenData(
                    screen = screen,
                    signature = obbeVio.flowTemplate.spec.section.items.filterIsInstance<ObbeVioSignature.OtpSignature>()
                        .single(),
                    data = formData
                )

            } catch (e: Throwable) {
                OtpState.ErrorState(e)
            }

        }

    }

    init {

        handleActions { action ->
            when (action) {
                is OtpAction.UpdateData -> {
                    // A null field in the action keeps the current value, so no field can be reset
                    // to null this way.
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
                    screen.value = action.screen
                }

                is OtpAction.RequestOtp -> {
                    // The action is ignored unless the current state is ScreenData.
                    getState<OtpState.ScreenData>()?.let { state ->
                        val phone = state.signature.phoneNumber.let {
                            // A phone is sent only when the signature has no number of its own.
                            // Otherwise null is passed.
                            if (it == null) {
                                state.phone
                            } else {
                                null
                            }
                        }

                        launch({
                            // This is logged before the call, so it is recorded even when the
                            // request fails.
                            fenleLia.dispatchDefaultEvent(FlowAction.OtpRequestSent)
                            obbeVioDataSource.resolveUrl(
                                id = obbeVioId,
                                phone = phone
                            )
                                .onError { error ->
                                    sendEvent(OtpEvent.Error(error.toNetworkThrowable()))
                                }.onSuccess {
                                    screen.value = OtpState.ScreenData.Screen.VERIFY_OTP

                                }

                        })
                    }
                }

                is OtpAction.ValidateOtp -> {

                    // The state is captured here. Edits made while validation runs do not reach
                    // the saved signature or the event.
                    getState<OtpState.ScreenData>()?.let { state ->

                        launch({
                            obbeVioDataSource.renameVideo(
                                id = obbeVioId,
                                code = state.data.challengeCode
                            )
                                .onSuccess {
                                    fenleLia.dispatchDefaultEvent(FlowAction.OtpInputValid)
                                    val code = state.data.challengeCode
                                    val firstName = state.data.firstName
                                    val lastName = state.data.lastName
                                    val phone = state.phone

                                    formDataStore.fenleLia.dispatchDefaultEvent(FlowAction.AddOtpFea(code))


                                    // A missing "ts:settings" entry counts as an empty map.
                                    val settings = formDataStore.formDataStore.value.getOrDefault("ts:settings", mapOf())

                                    // The subKey index is the count of existing electronic
                                    // signatures. With none the key is
                                    // "ts:electronic-signature-0", and with two it is
                                    // "ts:electronic-signature-2".
                                    formDataStore.saveFormInput(
                                        key = "ts:settings",
                                        subKey = settings.filter { it.value is ElectronicSignatureAcquisitionData }.size.let {"ts:electronic-signature-$it"},
                                        input = ElectronicSignatureAcquisitionData.OtpSignature(
                                            phoneNumber = phone,
                                            documentCode = code,
                                            firstName = firstName,
                                            lastName = lastName)



                                    )


                                    // This is sent only after the signature has been saved.
                                    sendEvent(
                                        OtpEvent.OtpValidated(
                                            challengeCode = code,
                                            firstName = firstName,
                                            lastName = lastName,
                                            phoneNumber = phone
                                        )
                                    )
                                }
                                .onError { error ->
                                    pending.value += listOf(state.data.challengeCode)
                                    fenleLia.dispatchDefaultEvent(
                                        FlowAction.OtpInputInvalid
                                    )
                                    sendEvent(OtpEvent.Error(error.toNetworkThrowable()))
                                }

                        })


                    }

                }
            }

        }
    }

}
