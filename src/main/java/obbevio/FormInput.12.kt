package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

// Form inputs, told apart in JSON by their "format" field.
@Serializable
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    /**
     * Every variant must supply this.
     */
    val id: String

    /**
     * Selected when "format" is "video"; step_image, description and duplicable may be absent from
     * the JSON and then take the defaults below.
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
}
