/*
 * Records the index of the picked choice, or null when nothing is picked; the explicit serial name
 * stays fixed even if the class moves.
 */
package app.ui.singlechoice

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.singlechoice.SingleChoiceAcquisitionData")
data class SingleChoiceAcquisitionData(
    val selectedChoiceIndex: Int?
) : AcquisitionData
