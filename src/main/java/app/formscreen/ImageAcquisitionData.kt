package app.formscreen

import acquisition.AcquisitionData
import acquisition.AnalysisState
import app.files2.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The photos taken for an image input, each with the state of its AI analysis. */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.image.ImageAcquisitionData")
data class ImageAcquisitionData(val images: List<Pair<FileData, AnalysisState>>) : AcquisitionData
