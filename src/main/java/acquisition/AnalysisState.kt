/*
 * Models an AI analysis as a closed set of states, of which only Analyzed carries a result. Each
 * variant has a fixed serial name, so encoded values keep decoding into the same type even if the
 * Kotlin names change.
 */
package acquisition

import app.flows.item.AiAnalysis
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState")
sealed interface AnalysisState {
    /**
     * Null for every state except Analyzed, so callers can read the result without matching on the
     * type.
     */
    val analysisResult: AiAnalysis? get() = (this as? Analyzed)?.result

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState.Idle")
    data object Idle : AnalysisState

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState.Analyzing")
    data object Analyzing : AnalysisState

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState.Analyzed")
    @Suppress("UndocumentedPublicProperty")
    data class Analyzed(
        val result: AiAnalysis,
    ) : AnalysisState

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState.NoAnalysis")
    data object NoAnalysis : AnalysisState

    @Serializable
    @SerialName("com.zendaren.feature.acquisition.obbevio.flow.AnalysisState.AnalyzeError")
    data object AnalyzeError : AnalysisState
}
