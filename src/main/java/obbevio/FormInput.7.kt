package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Subtypes are chosen by the JSON key "format", so a hidden input arrives as "format": "hidden";
 * its own "type" field is separate data, not the discriminator.
 */
@Serializable
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {

    /**
     * JSON carries the lowercase serial names, such as "numberPassword", not the constant names.
     */
    enum class KeyboardType {
        @SerialName("text") Text,

        @SerialName("ascii") Ascii,
        @SerialName("number") Number,
        @SerialName("phone") Phone,
        @SerialName("uri") Uri,
        @SerialName("email") Email,
        @SerialName("password") Password,
        @SerialName("numberPassword") NumberPassword,
        @SerialName("decimal") Decimal,
    }

    enum class KeyboardCapitalization {
        @SerialName("none") None,
        @SerialName("sentences") Sentences,
        @SerialName("words") Words,
        @SerialName("characters") Characters,
    }

    @Serializable
    sealed class BaseFormInput : FormInput {

        /**
         * Optional fields may be absent from JSON; duplicable then defaults to true.
         */
        @Serializable
        @SerialName("hidden")
        class HiddenInput(
            override val id: String,
            val type: String,
            val title: String,
            @SerialName("step_image") val stepImage: String? = null,

            val description: String? = null,
            val placeholder: String? = null,
            @SerialName("default") val defaultValue: String? = null,
            val readOnly: Boolean? = null,

            override val regex: String? = null,
            val keyboardType: KeyboardType? = null,
            val keyboardCapitalization: KeyboardCapitalization? = null,
            val regexErrorMessage: String? = null,

            val minLength: Int? = null,
            val maxLength: Int? = null,
            val duplicable: Boolean = true,
        ) : BaseFormInput()
    }
}
