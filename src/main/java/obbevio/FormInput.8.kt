package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The JSON field "format" picks the subtype by its SerialName, so {"format":"integer", ...}
 * decodes as IntegerInput.
 */
@Serializable
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    val id: String

    /**
     * This SerialName names the enum's descriptor only; JSON carries the lowercase entry strings
     * below.
     */
    @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.InputKeyboardCapitalization")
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

    /**
     * Entry strings are matched case-sensitively, so "numberPassword" must keep its capital P.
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
        Decimal,
    }

    @Serializable
    sealed class BaseFormInput : FormInput {
        /**
         * Every BaseFormInput subtype must supply regex; IntegerInput defaults it to null when the
         * JSON omits it.
         */
        abstract val regex: String?

        @Serializable
        @SerialName("integer")
        class IntegerInput(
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
            val minimum: Float? = null,
            val maximum: Float? = null,
        ) : BaseFormInput()
    }

}
