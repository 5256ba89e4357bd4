package app.flows.item

import network.models.AiMediaStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Dados de um arquivo da análise com Inteligência Artificial */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.ObbeVioAiMediaModel")
data class ObbeVioAiMediaModel(
    val id: String,
    val fileName: String,
    val result: AiAnalysis,
    val status: AiMediaStatus,
)
