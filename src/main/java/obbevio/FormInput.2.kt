package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput")
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    val id: String

    enum class KeyboardType {
        Text,
        Ascii,
        Number,
        Phone,
        Uri,
        Email,
        Password,
        NumberPassword,
        Decimal
    }

    /**
     * defaultValue, regex, regexErrorMessage, minLength and maxLength have no default, so with
     * default Json settings their keys must be present, even as null.
     */
    @Serializable
    @SerialName("codeScanner")
    data class TextInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("default") val defaultValue: String?,
        val regex: String?,
        val regexErrorMessage: String?,
        val minLength: Int?,
        val maxLength: Int?
    ) : FormInput {
        // Pattern built from regex on first use; not serialized
        val compiledRegex: Regex? by lazy { regex?.let { Regex(it) } }
    }

    /**
     * Here "default" holds a Boolean, not a String.
     */
    @Serializable
    @SerialName("conditional")
    data class ConditionalInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("default") val defaultValue: Boolean?
    ) : FormInput

    @Serializable
    @SerialName("agreementConfirmation")
    data class AgreementConfirmationInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true
    ) : FormInput
}
