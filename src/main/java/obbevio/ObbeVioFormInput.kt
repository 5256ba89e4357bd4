/*
 * Describes a form field read from JSON with kotlinx.serialization. The "format" value picks the
 * concrete class, which here is only NumberInput under "number", and the two enums turn lowercase
 * keyboard strings into constants.
 */
package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Form input of a true link; the concrete kind is chosen by the "format" field.
 */
@JsonClassDiscriminator(discriminator = "format")
@Serializable
@SuppressLint("UnsafeOptInUsageError")
sealed interface ObbeVioFormInput {
    /**
     * Every concrete input must supply an id, and NumberInput reads it straight from JSON.
     */
    val id: String
    /**
     * Optional, and NumberInput sets it to null when the JSON leaves it out.
     */
    val regex: String?

    @Serializable
    sealed class BaseFormInput : ObbeVioFormInput {

        // Decoded when "format" is "number". Because id, type and title have no default, JSON that
        // lacks any of them fails to decode; other absent fields become null, except duplicable,
        // which becomes true.
        @Serializable
        @SerialName("number")
        class NumberInput(
            override val id: String,
            val type: String,
            val title: String,
            @SerialName("step_image") val stepImage: String? = null,
            val description: String? = null,
            val placeholder: String? = null,
            @SerialName("default") val default: String? = null,
            val readOnly: Boolean? = null,
            override val regex: String? = null,
            val keyboardType: InputKeyboardType? = null,
            val keyboardCapitalization: InputKeyboardCapitalization? = null,
            val regexErrorMessage: String? = null,
            val minLength: Int? = null,
            val maxLength: Int? = null,
            val duplicable: Boolean = true,
            val minimum: Float? = null,
            val maximum: Float? = null,
        ) : BaseFormInput()

    }

    /**
     * The descriptor name is this fixed string, not one derived from the obbevio package; each
     * constant's SerialName is the value expected in JSON.
     */
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardType")
    enum class InputKeyboardType {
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
         * This is the only camelCase value, so the JSON must spell it exactly "numberPassword".
         */
        @SerialName("numberPassword")
        NumberPassword,

        @SerialName("decimal")
        Decimal,
    }

    /**
     * Like InputKeyboardType, this enum keeps a fixed descriptor name, and the JSON uses each
     * constant's lowercase SerialName.
     */
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardCapitalization")
    enum class InputKeyboardCapitalization {
        @SerialName("none")
        None,

        @SerialName("sentences")
        Sentences,

        @SerialName("words")
        Words,

        @SerialName("characters")
        Characters,
    }
}
