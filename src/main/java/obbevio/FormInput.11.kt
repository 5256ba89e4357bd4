package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

// The concrete input type is selected by the "format" field of the JSON object.
@JsonClassDiscriminator(discriminator = "format")
@Serializable
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    /**
     * Its subclasses join FormInput's sealed hierarchy, so "regex" is chosen by the same "format"
     * discriminator. No subclass may declare a property serialized as "format".
     */
    @Serializable
    sealed class BaseFormInput : FormInput {
        abstract val regex: String?

        @Serializable
        @SerialName("regex")
        class RegexInput(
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

    @Serializable
    @SerialName("time")
    class TimeInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("default") val defaultValue: String? = null,
    ) : FormInput

    /**
     * Only the literal format "unsupported" maps here. Any other unknown format fails decoding
     * unless the Json instance supplies a default.
     */
    @Serializable
    @SerialName("unsupported")
    class UnsupportedInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
    ) : FormInput

    val id: String

    /**
     * Decoding needs an exact, case-sensitive match to one of these names. An unknown string fails
     * even though the fields default to null when the key is absent.
     */
    enum class KeyboardCapitalization {
        @SerialName("none")
        None,

        @SerialName("sentences")
        Sentences,

        @SerialName("words")
        Words,

        @SerialName("characters")
        Characters,
    }

    enum class KeyboardType {
        @SerialName("text")
        Text,

        @SerialName("ascii")
        Ascii,

        @SerialName("number")
        Number,

        @SerialName("phone")
        Phone,

        @SerialName("uri")
        Uri,

        @SerialName("email")
        Email,

        @SerialName("password")
        Password,

        /**
         * Camel case, unlike the other lowercase names.
         */
        @SerialName("numberPassword")
        NumberPassword,

        @SerialName("decimal")
        Decimal,
    }
}
