package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@SuppressLint("UnsafeOptInUsageError")
@Serializable
@JsonClassDiscriminator("format")
sealed interface FormInput {
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardType")
    enum class KeyboardType {
        /**
         * With default Json settings, a keyboard type outside these names fails decoding.
         */
        @SerialName("text") Text,
        @SerialName("ascii") Ascii,
        @SerialName("number") Number,
        @SerialName("phone") Phone,
        @SerialName("uri") Uri,
        @SerialName("email") Email,
        @SerialName("password") Password,
        @SerialName("numberPassword") NumberPassword,
        @SerialName("decimal") Decimal;
    }
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardCapitalization")
    enum class KeyboardCapitalization {
        @SerialName("none") None,
        @SerialName("sentences") Sentences,
        @SerialName("words") Words,
        @SerialName("characters") Characters;
    }

    @Serializable
    sealed class BaseFormInput : FormInput {
        /**
         * id, type and title are required. Other fields may be absent, and then duplicable becomes
         * true.
         */
        @Serializable
        @SerialName("multiLineText")
        class MultiLineText(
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
        ) : BaseFormInput() {
            companion object
        }
    }

}
