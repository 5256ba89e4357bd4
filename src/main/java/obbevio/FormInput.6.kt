package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("format")
@OptIn(ExperimentalSerializationApi::class)
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    @Serializable
    sealed class BaseFormInput : FormInput {
        /**
         * Decoded when "format" is "email". Changing this SerialName stops existing payloads from
         * reaching this class.
         */
        @Serializable
        @SerialName("email")
        class EmailInput(
            override val id: String,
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

    /**
     * Each constant is matched by its lowercase SerialName (for example "numberPassword"), not its
     * Kotlin name. Constants can be renamed freely, but these strings cannot.
     */
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardType")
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
        @SerialName("numberPassword")
        NumberPassword,
        @SerialName("decimal")
        Decimal;
    }

    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardCapitalization")
    enum class KeyboardCapitalization {
        @SerialName("none")
        None,
        @SerialName("sentences")
        Sentences,
        @SerialName("words")
        Words,
        @SerialName("characters")
        Characters;
    }
}
