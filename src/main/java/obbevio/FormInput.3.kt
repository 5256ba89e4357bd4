package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
@Serializable
sealed interface FormInput {
    val id: String

    /**
     * JSON "step_image" and "default" map onto camelCase properties.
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
     * "enum" has no default, so input without it fails to decode. Unlike the other steps,
     * "default" is also given no fallback value here.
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

}
