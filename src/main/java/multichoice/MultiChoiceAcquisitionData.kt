/*
 * Serializable multiple-choice result that holds the chosen options as a set of indices into the
 * form's choices, so duplicates cannot occur.
 */
package multichoice

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.multichoice.MultiChoiceAcquisitionData")
data class MultiChoiceAcquisitionData(
    val selectedChoicesIndexes: Set<Int>
) : AcquisitionData
