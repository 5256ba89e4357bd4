/*
 * Models the steps of a form as a closed family of input types that kotlinx.serialization reads
 * from and writes to JSON. Each JSON step object has a "format" key whose value picks the subtype
 * by its serial name. For example, {"format":"email", ...} becomes BaseFormInput.EmailInput and
 * {"format":"codeScanner", ...} becomes the top-level TextInput. Nearly every subtype repeats id,
 * type, title, step_image, description and duplicable, then adds its own fields, often under the
 * JSON keys "default" and "enum". NestedForm carries a list of further FormInput values, so forms
 * can nest. Regex text is kept as a string and compiled only when a caller first reads the
 * compiled pattern.
 */
package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput")
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    /**
     * Every subtype overrides id as a constructor property with no default, so the JSON key "id"
     * is required for every format.
     */
    val id: String

    /**
     * Represents an input field for an address.
     *
     * @param id Unique identifier for the input field.
     * @param type The type of input.
     * @param title The title displayed to the user.
     * @param stepImage An optional step image.
     * @param description An optional explanatory text for the user.
     * @param duplicable Indicates if the field can be duplicated.
     */
    @Serializable
    @SerialName("address")
    class AddressInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true
    ) : FormInput

    /**
     * Represents a file or attachment input.
     *
     * @param id Unique identifier for the input field.
     * @param type The type of input.
     * @param title The title displayed to the user.
     * @param stepImage An optional step image.
     * @param description An optional explanatory text for the user.
     * @param duplicable Indicates if the field can be duplicated.
     * @param items List of documents.
     * @param minimum Optional minimum number of files.
     * @param maximum Optional maximum number of files.
     */
    @Serializable
    @SerialName("attachment")
    class AttachmentInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        val items: List<Document>,
        val minimum: Int? = null,
        val maximum: Int? = null
    ) : FormInput {
        /**
         * Represents a single document within the `items` list.
         */
        @Serializable
        @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.AttachmentDownloadFormInput.Document")
        data class Document(
            val title: String? = null,
            @SerialName("default")
            val token: String? = null
        )
    }

    /**
     * Represents an input field for an audio clip.
     *
     * @param id Unique identifier for the input field.
     * @param type The type of input.
     * @param title The title displayed to the user.
     * @param stepImage An optional step image.
     * @param description An optional explanatory text for the user.
     * @param duplicable Indicates if the field can be duplicated.
     */
    @Serializable
    @SerialName("audio")
    class AudioInput(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true
    ) : FormInput

    /**
     * Entries are matched by the lowercase names below. The property that uses this type is
     * nullable and defaults to null, so an absent key gives null, while with default Json settings
     * an unlisted string fails the whole step.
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
     * Names must match exactly, including the camelCase "numberPassword", which maps to
     * NumberPassword.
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

    /**
     * This shares its simple name with BaseFormInput.TextInput ("text"), so code must qualify
     * which one it means. The last five properties are nullable but have no default, so each key
     * must appear in the JSON, even as null, unless the Json instance sets explicitNulls = false.
     * An invalid regex throws only when compiledRegex is first read, not during decoding. Data
     * class equality ignores compiledRegex.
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
     * The key "default" has no fallback, so it must be present as true, false or null.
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

    /**
     * Carries only the shared fields; the "agreementConfirmation" discriminator alone identifies
     * it.
     */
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

    /**
     * The "default" value is kept as raw text and is not parsed here, so its date layout is
     * whatever the JSON supplies.
     */
    @Suppress("PropertyName")
    @Serializable
    @SerialName("date")
    data class DateStep(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("default") val defaultValue: String? = null
    ) : FormInput

    /**
     * Structurally identical to DateStep; only the "datetime" discriminator tells them apart.
     */
    @Suppress("PropertyName")
    @Serializable
    @SerialName("datetime")
    data class DateTimeStep(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("default") val defaultValue: String? = null
    ) : FormInput

    /**
     * Options come from a plain JSON array under "enum". The "default" key must be present but may
     * be null, and nothing here checks that it names one of the options.
     */
    @Suppress("PropertyName")
    @Serializable
    @SerialName("singleChoiceDropdown")
    data class SingleChoiceDropdownStep(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @SerialName("enum") val options: List<String>,
        @SerialName("default") val defaultValue: String?
    ) : FormInput

    @Serializable
    @SerialName("imageAiAnalysis")
    data class ImageAiAnalysisStep(
        override val id: String,
        val type: String,
        val title: String,

        @SerialName("step_image")
        val stepImage: String? = null,

        val description: String? = null,
        val duplicable: Boolean = true,

        @SerialName("promptText")
        val promptText: String? = null,

        val minimum: Int? = null,

        val maximum: Int? = null
    ) : FormInput

    /**
     * "items" goes through EnumListTransformer, so {"enum":["a","b"]} and ["a","b"] both decode to
     * a two-element list, and encoding always writes the object form. "default" is a plain array
     * whose key is required but may be null. This is not a data class, so two instances are equal
     * only if they are the same object.
     */
    @Serializable
    @SerialName("multiChoice")
    class MultiChoiceQuestion(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        @Serializable(EnumListTransformer::class) val items: List<String>,
        @SerialName("default") val defaults: List<String>?,
    ) : FormInput

    // Reads items given as {"enum": [...]} as a plain list and writes them back in that form.
    object EnumListTransformer :
        JsonTransformingSerializer<List<String>>(ListSerializer(String.serializer())) {

        /**
         * An object is replaced by its "enum" entry, and a missing entry becomes an empty array,
         * so {} decodes to an empty list. Other keys in the object are dropped. If "enum" holds
         * something other than an array, the list serializer then fails.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            if (element is JsonObject) return element.getOrDefault("enum", JsonArray(listOf()))
            // Non-object input passes through unchanged, so a bare array decodes directly, and a
            // string or number fails in the list serializer.
            return element
        }

        /**
         * The list serializer always yields a JsonArray, so encoding ["x","y"] produces
         * {"enum":["x","y"]}, which is the shape transformDeserialize expects back.
         */
        override fun transformSerialize(element: JsonElement): JsonElement {
            if (element is JsonArray) return JsonObject(mapOf("enum" to element))
            return element
        }
    }

    /**
     * deepfake and rebroadcasting default to false when the JSON omits them. minimum, maximum and
     * mimeTypesFilter stay null when absent, and the bounds are stored as given, with no
     * comparison between them here.
     */
    @Serializable
    @SerialName("multiFile")
    class MultiFileQuestion(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        val deepfake: Boolean = false,
        val rebroadcasting: Boolean = false,
        val minimum: Int? = null,
        val maximum: Int? = null,
        val mimeTypesFilter: List<String>? = null,
    ) : FormInput

    /**
     * Same fields as MultiFileQuestion except mimeTypesFilter, under the "multiImage"
     * discriminator.
     */
    @Serializable
    @SerialName("multiImage")
    class MultiImageQuestion(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
        val deepfake: Boolean = false,
        val rebroadcasting: Boolean = false,
        val minimum: Int? = null,
        val maximum: Int? = null,
    ) : FormInput

    /**
     * The explicit serial names equal the property names except "enum" for choices and "default"
     * for defaultChoice. Unlike MultiChoiceQuestion, "enum" here must be a JSON array, with no
     * object wrapper. "default" is required but may be null.
     */
    @Serializable
    @SerialName("singleChoice")
    data class SingleChoice(
        override val id: String,
        @SerialName("type") val type: String,
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("duplicable") val duplicable: Boolean = true,
        @SerialName("enum") val choices: List<String>,
        @SerialName("default") val defaultChoice: String?
    ) : FormInput

    /**
     * "items" is required and decodes into FormItems. minimum, maximum and rowKey are optional and
     * default to null.
     */
    @Serializable
    @SerialName("nestedForm")
    data class NestedForm(
        override val id: String,
        @SerialName("type") val type: String,
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("items") val items: FormItems,
        @SerialName("description") val description: String? = null,
        @SerialName("duplicable") val duplicable: Boolean = true,
        @SerialName("minimum") val minimum: Int? = null,
        @SerialName("maximum") val maximum: Int? = null,
        @SerialName("rowKey") val rowKey: String? = null
    ) : FormInput {
        /**
         * properties is decoded by ItemsMapSerializer, and order must be present.
         * resolvedProperties is initialized in the class body, so it is computed both for
         * instances built in code and for those decoded from JSON. When the comparator receives
         * this, properties, order and required are already assigned, but resolvedProperties itself
         * is not. sortedWith is stable and returns a new list, leaving properties untouched. Data
         * class equality ignores resolvedProperties.
         */
        @Serializable
        @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.NestedForm.FormItems")
        data class FormItems(
            @SerialName("type") val type: String,
            @SerialName("properties") @Serializable(with = ItemsMapSerializer::class) val properties: List<FormInput>,
            @SerialName("order") val order: List<String>,
            @SerialName("required") val required: List<String>? = null
        ) {
            // 构造时对输入排序一次，不参与序列化
            @Transient
            val resolvedProperties: List<FormInput> = properties.sortedWith(OrderedChoiceComparator(this))
        }
    }

    /**
     * Only the shared fields; each explicit serial name equals its property name, so the keys are
     * unchanged.
     */
    @Serializable
    @SerialName("screenRecording")
    data class ScreenRecording(
        override val id: String,
        @SerialName("type") val type: String,
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("duplicable") val duplicable: Boolean = true
    ) : FormInput

    /**
     * The "default" time is kept as raw text, not parsed. This is a plain class with identity
     * equality.
     */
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
     * Decoded only when "format" is literally "unsupported"; it carries the shared fields and
     * nothing else.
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

    /**
     * Decodes the "video" format with only the shared fields.
     */
    @Serializable
    @SerialName("video")
    @Deprecated("Deprecated video format")
    data class Video(
        override val id: String,
        val type: String,
        val title: String,
        @SerialName("step_image")
        val stepImage: String? = null,
        val description: String? = null,
        val duplicable: Boolean = true,
    ) : FormInput

    /**
     * Because this sealed class sits inside the sealed interface, its subclasses join the same
     * "format"-discriminated family. Each subclass declares regex as a constructor override
     * defaulting to null. regexPattern is a delegated property with no backing field, so it stays
     * out of JSON. An invalid pattern throws on first read, and lazy does not store the failure,
     * so the next read tries again.
     */
    @Serializable
    sealed class BaseFormInput : FormInput {
        /**
         * Every BaseFormInput subtype must supply regex; IntegerFormInput defaults it to null when
         * the JSON omits it.
         */
        abstract val regex: String?

        // Compiled once per instance on first access; not serialized.
        val regexPattern: Regex? by lazy { regex?.let(::Regex) }

        /**
         * Unlike the top-level codeScanner TextInput, every field beyond id, type and title is
         * optional here and defaults to null, or true for duplicable.
         */
        @Serializable
        @SerialName("text")
        data class TextInput(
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

        /**
         * Same shape as the "text" input. keyboardType stays null unless the JSON gives one,
         * because nothing here derives it from the format. Equality is by identity.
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

        /**
         * Same optional-field shape as the other BaseFormInput text inputs, under the "hidden"
         * discriminator.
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

        /**
         * minimum and maximum are Float, so a JSON integer such as 10 decodes to 10.0f. They are
         * separate from the Int minLength and maxLength. defaultValue stays a string rather than a
         * number.
         */
        @Serializable
        @SerialName("integer")
        class IntegerFormInput(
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

        /**
         * Same fields as the single-line text inputs, under the "multiLineText" discriminator,
         * with identity equality.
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
            // Empty, but the serialization plugin places serializer() in an existing companion, so
            // MultiLineText.serializer() resolves here, and extensions can be declared on
            // MultiLineText.Companion.
            companion object
        }

        /**
         * Mirrors IntegerFormInput field for field, including the Float bounds, and differs only
         * by the "number" discriminator.
         */
        @Serializable
        @SerialName("number")
        class NumberInput(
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
            val minimum: Float? = null,
            val maximum: Float? = null,
        ) : BaseFormInput()

        /**
         * Same optional-field shape as the "text" input, under the "phone" discriminator.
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

        /**
         * Even for this format, regex is optional and defaults to null. When it is absent,
         * regexPattern is null.
         */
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
}
