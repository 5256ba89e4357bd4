package app.camera.permission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.DraftRepository
import app.flow.asDataFlow
import app.R
import app.flows.item.ObbeVioSignature.VideoSignature
import app.velvidex.SmsTemplates
import app.velvidex.TimeRepository
import api.client.ClientProvider
import certification.model.CertificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ntp.TimeSource2
import retry.retryWithBackoff
import app.flows.item.SignatureTermsModel
import app.media3.MediaFileMetadata
import fenlelia.FlowAction
import ntp.NTPDateTime

class FeaViewModel(
    private val formDataStore: DraftRepository,
    private val otpRepository: TimeRepository,
    val ntpClock: TimeSource2,
    private val smsTemplates: SmsTemplates,
    certificationPricesDataSource: ClientProvider
) : ViewModel() {

    val state = MutableStateFlow<RecordingState>(RecordingState.Introduction)
    private val certificationPrices = certificationPricesDataSource.getClient().asDataFlow()
    private val certifications = flow {
        certificationPrices.collect { value -> emit(value.prices) }
    }
    /**
     * Emits only the Fea price; a price list without a Fea entry emits nothing, so the cost keeps
     * its last value or stays null.
     */
    private val feaCreditsFlow = flow {
        certifications.collect { list ->
            list.firstOrNull { it.type == CertificationType.Fea }
                ?.let {
                    emit(it.priceInCredits.toInt())
                }
        }
    }
    /**
     * Starts on the first collector and keeps running for the ViewModel's lifetime; null until a
     * Fea price arrives.
     */
    private val creditsState = feaCreditsFlow.stateIn(viewModelScope, SharingStarted.Lazily, null)
    val uiState = combine(
        state,
        creditsState
    ) { recordingState, credits ->
        FeaViewState(
            status = recordingState,
            feaCreditsCost = credits
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, FeaViewState.DEFAULT)

    fun sendOtp(context: Context, firstName: String, lastName: String, signatureSettings: VideoSignature) {
        viewModelScope.launch {
            // Loading is set before the fetch so it covers every retry attempt.
            state.value = RecordingState.Loading
            val otp = retryWithBackoff {
                otpRepository.fetchTime(formDataStore.id)
            }.code
            // The result message is hidden unless the terms option is set.
            val hideResultMessage = signatureSettings.isTerms.not()
            // Only null selects the default text resource; an empty custom template is used as is.
            val customSmsTemplate = signatureSettings.textReadFormat
            // A custom template gets its placeholders filled in, otherwise the built-in text is used
            val smsTemplate = customSmsTemplate?.replace("\${NAME}", firstName)
                ?.replace("\${SURNAME}", lastName)
                ?.replace("\${CHALLENGE_CODE}", otp)
                ?: context.resources.getString(R.string.default_sms_template, firstName, lastName, otp)
            state.value = RecordingState.Recording(
                firstName,
                lastName,
                false,
                hideResultMessage,
                signatureSettings.terms,
                otp,
                smsTemplate
            )
        }
    }

    /** The terms page that the screen opens from the terms' title. */
    var termsUrl: String = ""

    /**
     * The screen's one step forward with the signer's names: from the introduction the challenge is sent; once it is
     * there, the terms are agreed (the flow hears of it) and the video may be recorded; from a recorded video, it is
     * recorded again.
     */
    fun signIn(context: Context, signatureSettings: VideoSignature, firstName: String?, lastName: String?) {
        when (val current = state.value) {
            is RecordingState.Recording -> if (!current.started) {
                formDataStore.fenleLia.dispatchDefaultEvent(FlowAction.AgreedToFeaTerms)
                state.value = current.copy(started = true, termsAccepted = true)
            }
            is RecordingState.Preview -> retake()
            else -> sendOtp(context, firstName.orEmpty(), lastName.orEmpty(), signatureSettings)
        }
    }

    fun getNtpDateTime(): NTPDateTime = ntpClock.now()

    /** From a recorded video back to recording the same challenge. */
    fun retake() {
        (state.value as? RecordingState.Preview)?.let {
            state.value = RecordingState.Recording(it.firstName, it.lastName, true, true, SignatureTermsModel.EMPTY, it.otp, it.prompt)
        }
    }

    /** A finished recording becomes the video to review. */
    fun onMediaCaptured(media: MediaFileMetadata) {
        (state.value as? RecordingState.Recording)?.let {
            state.value = RecordingState.Preview(it.firstName, it.lastName, media, it.otp, it.prompt)
        }
    }
}
