package obbevio

import android.annotation.SuppressLint
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonClassDiscriminator

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonClassDiscriminator("format")
@SuppressLint("UnsafeOptInUsageError")
sealed interface FormInput {
    val id: String

    /**
     * defaultChoice has no Kotlin default, so the "default" key must be present when decoding,
     * though its value may be null.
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

    @Serializable
    @SerialName("adserver-switch")
    data class Toggle(
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("default") val defaultValue: Boolean
    ) : FormInput {
        /**
         * Toggle takes no id in its constructor, so the id falls back to the title. Two toggles
         * with the same title share an id, and changing a title changes the id.
         */
        override val id: String = title
    }

    @Serializable
    @SerialName("checkbox")
    data class MultiChoice(
        override val id: String,
        @SerialName("type") val type: String,
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("items") @Serializable(with = ChoiceItemsListSerializer::class) val items: List<String>,
        @SerialName("uniqueItems") val uniqueItems: Boolean = true,
        @SerialName("minimum") val minimum: Int? = null,
        @SerialName("maximum") val maximum: Int? = null,
        @SerialName("default") @Serializable(with = ChoiceItemsListSerializer::class) val defaultItems: List<String> = emptyList(),
        @SerialName("duplicable") val duplicable: Boolean = true
    ) : FormInput

    @Serializable
    @SerialName("string")
    data class StringInput(
        override val id: String,
        @SerialName("type") val type: String,
        @SerialName("title") val title: String,
        @SerialName("step_image") val stepImage: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("validate") val validatePattern: String? = null,
        @SerialName("required") val required: Boolean = false,
        @SerialName("duplicable") val duplicable: Boolean = true,
        @SerialName("readOnly") val isReadOnly: Boolean = false
    ) : FormInput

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
         * This serial name is the descriptor name for FormItems and is not derived from the
         * package, so moving the class leaves it unchanged.
         */
        @Serializable
        @SerialName("com.zendaren.core.common.obbevio.ObbeVioFormInput.NestedForm.FormItems")
        data class FormItems(
            @SerialName("type") val type: String,
            @SerialName("properties") @Serializable(with = ItemsMapSerializer::class) val inputs: List<FormInput>,
            @SerialName("order") val order: List<String>,
            @SerialName("required") val required: List<String>? = null
        ) {
            // 构造时对输入排序一次，不参与序列化
            @Transient
            val resolvedProperties: List<FormInput> = inputs.sortedWith(OrderedChoiceComparator(this))
        }
    }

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
}
