/*
 * Serializable sealed type for a captured electronic signature, with an OtpSignature variant
 * holding a phone number and a VideoSignature variant holding a prompt and a video file. Both
 * variants carry the challenge code and the signer's first and last name.
 */
package app.acquisition.ui

import acquisition.AcquisitionData
import app.files2.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName strings are the stored type names, so changing them stops previously saved data
 * from being read.
 */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.settings.ElectronicSignatureAcquisitionData")
sealed class ElectronicSignatureAcquisitionData : AcquisitionData {
    abstract val challengeCode: String
    abstract val firstName: String
    abstract val lastName: String

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.settings.ElectronicSignatureAcquisitionData.OtpSignature")
    data class OtpSignature(
        val phoneNumber: String,
        override val challengeCode: String,
        override val firstName: String,
        override val lastName: String,
    ) : ElectronicSignatureAcquisitionData()

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.settings.ElectronicSignatureAcquisitionData.VideoSignature")
    data class VideoSignature(
        val challengePrompt: String,
        val electronicSignatureVideo: FileData,
        override val challengeCode: String,
        override val firstName: String,
        override val lastName: String,
    ) : ElectronicSignatureAcquisitionData()

}
