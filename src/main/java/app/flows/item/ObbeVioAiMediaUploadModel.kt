package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Dados do token do processamento de análise por Inteligência Artificial */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.ObbeVioAiMediaUploadModel")
data class ObbeVioAiMediaUploadModel(
    val fileToken: String,
    val fileName: String,
    val uploadUrl: String,
)
