package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Decoding picks the variant by the JSON "format" field, matched against each class's SerialName
 * ("address", "attachment", "audio"). An unmatched value fails decoding, so renaming a SerialName
 * changes the wire format. No variant may declare its own "format" property, because that key
 * holds the discriminator. Fields left out of the JSON take their defaults: stepImage and
 * description become null, and duplicable becomes true.
 */
@Serializable
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    /**
     * Every variant requires id because it has no default, so JSON without id fails to decode.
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

}
