/*
 * Defines the fixed set of user and lifecycle actions a flow can receive, each one a serializable
 * case of a single sealed base. Each case passes a constant action name to the base constructor,
 * and that name is encoded under the field name "key". Cases that carry data expose it as the
 * string value, while cases without data keep the base's null. Some cases override toString so
 * that their printed text uses upper-case acronyms. Because the hierarchy is sealed,
 * kotlinx.serialization can encode and decode any case polymorphically by its serial name.
 */
package fenlelia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import location2.ContentSource

@Serializable
sealed class FlowAction(@SerialName(value = "key") open val actionName: String) {

    /**
     * Null here means the action has no payload. For example, StartFlow.value and ScanCode.value
     * are null because neither overrides this getter.
     */
    open val value: String?
        get() = null

    @Serializable
    data object AddCustomTitle : FlowAction(actionName = "AddCustomTitle")
    @Serializable
    data object AddNewAddressManually : FlowAction(actionName = "AddNewAddressManually")
    @Serializable
    data object AddNewAddressFromGooglePlaces : FlowAction(actionName = "AddNewAddressFromGooglePlaces")
    @Serializable
    data object AddNewNestedLine : FlowAction(actionName = "AddNewNestedLine")
    /**
     * The serial name and actionName are both "AddFEA". The toString override replaces the default
     * "AddFea(value=...)", so the printed text matches them.
     */
    @Serializable
    @SerialName(value = "AddFEA")
    data class AddFea(override val value: String): FlowAction(actionName = "AddFEA") {
        override fun toString() = "AddFEA(value=$value)"
    }
    @Serializable
    data class AddFile(override val value: String): FlowAction(actionName = "AddFile")
    /**
     * The serial name and printed name are "AddOtpFEA", but actionName is "AddOTPSignature". Code
     * that reads the key must therefore compare against the latter.
     */
    @Serializable
    @SerialName(value = "AddOtpFEA")
    data class AddOtpFea(override val value: String): FlowAction(actionName = "AddOTPSignature") {
        override fun toString() = "AddOtpFEA(value=$value)"
    }
    @Serializable
    data class AddPhoto(override val value: String): FlowAction(actionName = "AddPhoto")
    @Serializable
    @SerialName(value = "AddSDC")
    data class AddSdc(override val value: String): FlowAction(actionName = "AddSDC") {
        override fun toString() = "AddSDC(value=$value)"
    }
    /**
     * Without this override the data object would print as "AgreedToFeaTerms". The override makes
     * the printed text match actionName.
     */
    @Serializable
    data object AgreedToFeaTerms : FlowAction(actionName = "AgreedToFEATerms") {
        override fun toString() = "AgreedToFEATerms"
    }
    @Serializable
    data object AgreedToTerms : FlowAction (actionName = "AgreedToTerms")
    /**
     * The Boolean is turned into the shared string payload, so isOn = true gives value "true" and
     * false gives "false".
     */
    @Serializable
    @SerialName(value = "ChangeGPSSwitch")
    data class ChangeGpsSwitch(
        val isOn: Boolean
    ): FlowAction(actionName = "ChangeGPSSwitch") {
        override val value: String = isOn.toString()

        override fun toString() = "ChangeGPSSwitch(isOn=$isOn)"
    }
    @Serializable
    data object ChooseDate : FlowAction(actionName = "ChooseDate")
    @Serializable
    data object ChooseTime : FlowAction(actionName = "ChooseTime")
    /**
     * ContinueOnInput carries a string payload. ContinueOnSummary below carries none, so its value
     * stays null.
     */
    @Serializable
    data class ContinueOnInput(override val value: String) : FlowAction(actionName = "ContinueOnInput")
    @Serializable
    data object ContinueOnSummary : FlowAction(actionName = "ContinueOnSummary")
    @Serializable
    data class DeleteAudio(override val value: String) : FlowAction(actionName = "DeleteAudio")
    @Serializable
    @SerialName(value = "DeleteFEA")
    data class DeleteFea(override val value: String): FlowAction(actionName = "DeleteFEA") {
        override fun toString() = "DeleteFEA(value=$value)"
    }
    @Serializable
    data class DeleteFile(override val value: String): FlowAction(actionName = "DeleteFile")
    /**
     * As with AddOtpFea, the serial name "DeleteOtpFEA" differs from actionName
     * "DeleteOTPSignature".
     */
    @Serializable
    @SerialName(value = "DeleteOtpFEA")
    data class DeleteOtpFea(override val value: String): FlowAction(actionName = "DeleteOTPSignature") {
        override fun toString() = "DeleteOtpFEA(value=$value)"
    }
    @Serializable
    data class DeletePhoto(override val value: String): FlowAction(actionName = "DeletePhoto")
    @Serializable
    @SerialName(value = "DeleteSDC")
    data class DeleteSdc(override val value: String): FlowAction(actionName = "DeleteSDC") {
        override fun toString() = "DeleteSDC(value=$value)"
    }
    @Serializable
    data class DeleteVideo(override val value: String): FlowAction(actionName = "DeleteVideo")
    @Serializable
    data object DidEnterBackground: FlowAction(actionName = "DidEnterBackground")
    @Serializable
    data object DidEnterForeground: FlowAction(actionName = "DidEnterForeground")
    @Serializable
    data object EndFlow: FlowAction(actionName = "EndFlow")
    @Serializable
    data object FillTextField: FlowAction(actionName = "FillTextField")
    /**
     * The three GPS answer objects print their actionName, with "GPS" in capitals, instead of the
     * default object name.
     */
    @Serializable
    data object GpsAnswerAgree: FlowAction(actionName = "GPSAnswerAgree") {
        override fun toString() = "GPSAnswerAgree"
    }
    @Serializable
    data object GpsAnswerDisagree: FlowAction(actionName = "GPSAnswerDisagree") {
        override fun toString() = "GPSAnswerDisagree"
    }
    @Serializable
    data object GpsAnswerNotNow: FlowAction(actionName = "GPSAnswerNotNow") {
        override fun toString() = "GPSAnswerNotNow"
    }
    /**
     * The serial name and actionName are both "NewCoordinates". The value joins latitude and
     * longitude with a comma and no space, so 52.37 and 4.89 give "52.37,4.89". The printed name
     * "GPSNewCoordinates" differs from both.
     */
    @Serializable
    @SerialName(value = "NewCoordinates")
    data class GpsNewCoordinates(
        val location: ContentSource
    ): FlowAction(actionName = "NewCoordinates") {
        override val value: String = "${location.latitude},${location.longitude}"

        override fun toString() = "GPSNewCoordinates(location=$location)"
    }
    @Serializable
    data object GpsRequest: FlowAction(actionName = "GPSRequest") {
        override fun toString() = "GPSRequest"
    }
    /**
     * The OTP objects print their actionName with "OTP" in capitals instead of the default "Otp"
     * object name.
     */
    @Serializable
    data object OtpInputInvalid : FlowAction(actionName = "OTPInputInvalid") {
        override fun toString() = "OTPInputInvalid"
    }
    @Serializable
    data object OtpInputValid : FlowAction(actionName = "OTPInputValid") {
        override fun toString() = "OTPInputValid"
    }
    @Serializable
    data object OtpRequestSent : FlowAction(actionName = "OTPRequestSent") {
        override fun toString() = "OTPRequestSent"
    }
    @Serializable
    data class OpenAttachment(override val value: String) : FlowAction(actionName = "OpenAttachment")
    @Serializable
    data class RecordAudio(override val value: String) : FlowAction(actionName = "RecordAudio")
    @Serializable
    data class RecordVideo(override val value: String) : FlowAction(actionName = "RecordVideo")
    @Serializable
    data object ScanCode : FlowAction(actionName = "ScanCode")
    @Serializable
    data class ShowInput(override val value: String) : FlowAction(actionName = "ShowInput")
    @Serializable
    data object StartFlow : FlowAction(actionName = "StartFlow")
    @Serializable
    data class StartGroup(override val value: String) : FlowAction(actionName = "StartGroup")
    @Serializable
    data object SummaryPage : FlowAction(actionName = "SummaryPage")
    /**
     * TapMultipleChoice and TapSingleChoice each carry their selection as one string. The two are
     * told apart only by case and actionName.
     */
    @Serializable
    data class TapMultipleChoice(override val value: String) : FlowAction(actionName = "TapMultipleChoice")
    @Serializable
    data class TapSingleChoice(override val value: String) : FlowAction(actionName = "TapSingleChoice")

}
