/*
 * Serializable acquisition record holding an optional image. The fixed serial name keeps the
 * stored type name independent of this package. A null image is what AnalysisRowContent reports
 * after deletion.
 */
package app.aianalysis

import acquisition.AcquisitionData
import app.files2.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.image.aiAnalysis.ImageAiAnalysisAcquisitionData")
data class ImageAiAnalysisAcquisitionData(val image: FileData?): AcquisitionData
