package app.common

import app.flows.item.RebroadcastingAnalysis
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Fills a verdict object of an image's AI analysis; kind 1, the rebroadcasting check, is the one
 * the report writes: whether the photo is of a screen or print, and the confidence (a fraction).
 */
class VerdictBlockLambda(private val analysis: RebroadcastingAnalysis, private val kind: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("isRebroadcasting", analysis.isRebroadcasting)
        builder.put("confidence", analysis.confidence)
    }
}
