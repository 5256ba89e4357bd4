/*
 * Holds a nullable yes/no answer as acquisition data, serialized under a fixed type name.
 */
package conditional

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.conditional.ConditionalAcquisitionData")
data class ConditionalAcquisitionData(val selected: Boolean?) : AcquisitionData
