package app.acquisition.ui

import app.flows.item.LoginRequirement
import app.flows.item.ObbeVioFlowSettingsModel
import app.flows.item.ObbeVioModel
import app.flows.item.ObbeVioSignature

/**
 * Represents the state of the acquisition Settings view.
 *
 * @property flow The obbevio.
 * @property locationAdded `True` if the current location is added, `False` otherwise.
 * @property title The title.
 * @property signatures The list of signatures added so far, mapped by their id.
 * @property canViewLocation `True` if the user is allowed to see their location, `False` otherwise.
 *
 */
data class ObbeVioSettingsViewState(
    val flow: ObbeVioModel,
    val locationAdded: Boolean = false,
    val title: String = "",
    val signatures: Map<String, ElectronicSignatureAcquisitionData>,
    val canViewLocation: Boolean? = false
) {

    /**
     * Read once at construction; copy() builds a new instance and recomputes every derived value
     * below.
     */
    val settings: ObbeVioFlowSettingsModel = flow.flowTemplate.flow.settings

    /**
     * Each configured type stays pending while below its cap: OTP until one is added, video until
     * signatureLimits.max. A type is also dropped once any signature of the other type exists, so
     * OTP and video are never mixed. With a cap of 3 and two videos added, video is pending and
     * OTP is not.
     */
    val pendingSignatures: List<ObbeVioSignature> =
        settings.signatures
            .filter {
                when (it) {
                    is ObbeVioSignature.OTPSignature ->
                        signatures
                            .values
                            .filterIsInstance<ElectronicSignatureAcquisitionData.OtpSignature>()
                            .size < 1

                    is ObbeVioSignature.VideoSignature ->
                        signatures
                            .values
                            .filterIsInstance<ElectronicSignatureAcquisitionData.VideoSignature>()
                            .size < settings.signatureLimits.max
                } &&
                    signatures.values.none { signature ->
                        when (it) {
                            is ObbeVioSignature.OTPSignature ->
                                signature is ElectronicSignatureAcquisitionData.VideoSignature

                            is ObbeVioSignature.VideoSignature ->
                                signature is ElectronicSignatureAcquisitionData.OtpSignature
                        }
                    }
            }

    val locationEnabled: Boolean =
        when (settings.location) {
            // When location is Disabled, this is true only until a location is added.
            LoginRequirement.Disabled -> !locationAdded
            LoginRequirement.Optional -> true
            // A null canViewLocation does not count as false, so it cannot satisfy this rule.
            LoginRequirement.Mandatory -> locationAdded || canViewLocation == false
        }

    val signatureEnabled: Boolean =
        when (settings.signature) {
            LoginRequirement.Disabled,
            LoginRequirement.Optional -> true

            // For example, with signatureLimits.min 2 and one entry in the map, this is false.
            LoginRequirement.Mandatory -> signatures.size >= settings.signatureLimits.min
        }

    val titleEnabled: Boolean =
        when (settings.title) {
            LoginRequirement.Disabled,
            LoginRequirement.Optional -> true

            LoginRequirement.Mandatory -> title.isNotEmpty()
        }

    /**
     * All three requirements must hold together.
     */
    val isValid: Boolean = locationEnabled && signatureEnabled && titleEnabled
}
