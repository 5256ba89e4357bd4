package app.form2

import acquisition.AcquisitionData
import kotlinx.serialization.Serializable

/**
 * A class to store the nested acquisition data
 */
@Serializable
data class NestedFormAcquisitionData(val nestedData: List<NestedDataEntry>) : AcquisitionData
