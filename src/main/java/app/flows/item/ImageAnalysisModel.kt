package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the image analysis model.
 *
 * @property data List of maps where each map represents an analysis entry.
 */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.ImageAnalysisModel")
data class ImageAnalysisModel(
    val data: List<Map<String, String>>,
)
