/*
 * Holds the text entered in a text form field as serializable AcquisitionData under a fixed serial
 * name.
 */
package app.acquisition.text

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.text.TextAcquisitionData")
data class TextAcquisitionData(val text: String) : AcquisitionData
