/*
 * Serializable record of whether the user accepted the conditions, registered under a fixed serial
 * name as AcquisitionData.
 */
package conditions

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.conditionsAcknowledge.ConditionsAcknowledgeAcquisitionData")
data class ConditionsAcknowledgeAcquisitionData(
    val accepted: Boolean
) : AcquisitionData
