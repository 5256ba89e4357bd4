package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Each JSON object's "format" field selects the concrete subclass, so PhoneInput decodes only from
 * objects whose format is "phone".
 */
@SuppressLint("UnsafeOptInUsageError")
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonClassDiscriminator("format")
sealed interface FormInput {

    /**
     * The fixed serial name keeps the descriptor stable if this enum is renamed or moved.
     */
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardCapitalization")
    enum class KeyboardCapitalization {
        /**
         * JSON carries these exact strings; other values fail decoding unless the Json instance
         * coerces them.
         */
        @SerialName("none") None,
        @SerialName("sentences") Sentences,
        @SerialName("words") Words,
        @SerialName("characters") Characters
    }

    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardType")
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

    @Serializable
    sealed class BaseFormInput : FormInput {

        /**
         * Absent optional keys take these defaults, so duplicable stays true unless sent false.
         */
        @Serializable
        @SerialName("phone")
        class PhoneInput(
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
            val duplicable: Boolean = true
        ) : BaseFormInput()
    }
}
