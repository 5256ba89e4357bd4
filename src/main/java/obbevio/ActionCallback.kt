/*
 * Holds the form-input callbacks decoded from JSON, where the "format" field picks the concrete
 * subtype. Subtypes of BaseFormInput give an optional regex string, which the base class compiles
 * lazily into regexPattern.
 */
package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator(discriminator = "format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface ActionCallback {
    /**
     * Constants decode from their SerialName strings, such as "numberPassword" to NumberPassword,
     * not from the Kotlin names.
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
        @SerialName("decimal") Decimal
    }

    enum class KeyboardCapitalization {
        @SerialName("none") None,
        @SerialName("sentences") Sentences,
        @SerialName("words") Words,
        @SerialName("characters") Characters
    }

    @Serializable
    sealed class BaseFormInput : ActionCallback {
        /**
         * When regex is null, regexPattern is null too; an invalid pattern throws only when
         * regexPattern is first read.
         */
        abstract val regex: String?

        // Compiled once per instance on first access; not serialized.
        val regexPattern: Regex? by lazy { regex?.let(::Regex) }

        /**
         * Absent JSON fields take their defaults, so optional fields become null except
         * duplicable, which becomes true.
         */
        @Serializable
        @SerialName("text")
        data class TextInput(
            val id: String,
            val type: String,
            val title: String,
            @SerialName("step_image")
            val stepImage: String? = null,
            val description: String? = null,
            val placeholder: String? = null,
            @SerialName("default")
            val defaultValue: String? = null,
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
