/*
 * Describes a form by its title, its type and its acquisition groups.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The groups are read from the properties key through AcquisitionsGroupSerializer, not the default
 * list serializer.
 */
@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioForm")
data class ObbeVioForm(
    val title: String,
    val type: String,

    @SerialName("properties")
    @Serializable(with = AcquisitionsGroupSerializer::class)
    val acquisitionGroups: List<ObbeVioFormAcquisitionGroup>
)
