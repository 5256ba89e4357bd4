/*
 * Holds a serializable form group whose inputs, read from the "properties" field, are also kept as
 * a copy sorted by the group's order list.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFormAcquisitionGroup")
data class ObbeVioFormAcquisitionGroup(
    val id: String,
    val title: String,
    val description: String? = null,
    @SerialName("properties")
    @Serializable(with = ItemsMapSerializer::class)
    val inputs: List<FormInput>,
    val order: List<String>,
    val required: List<String>? = null,
) {
    /**
     * Not serialized, and built once at construction; an input id missing from order gets index
     * -1, so it sorts first.
     */
    @Transient
    val sortedInputs = inputs.sortedWith(InputOrderComparator(this))
}
