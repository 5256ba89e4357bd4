package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

@SuppressLint("UnsafeOptInUsageError")
@Serializable
@JsonClassDiscriminator("format")
sealed interface FormInput {
    abstract val id: String

    enum class KeyboardCapitalization {
        None,
        Sentences,
        Words,
        Characters
    }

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
     * The "default" key has no fallback value, so it must be present in the input, though it may
     * be null. "type" is an ordinary field, separate from "format".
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

        override fun transformDeserialize(element: JsonElement): JsonElement {
            // An object without an "enum" key decodes as an empty list. An input that is already
            // an array passes through unchanged.
            if (element is JsonObject) return element.getOrDefault("enum", JsonArray(listOf()))
            return element
        }

        override fun transformSerialize(element: JsonElement): JsonElement {
            // Only arrays are wrapped, so encoded items always come out as {"enum": [...]}.
            if (element is JsonArray) return JsonObject(mapOf("enum" to element))
            return element
        }
    }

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

}
