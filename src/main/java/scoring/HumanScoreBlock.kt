package scoring

import app.flows.item.DeepfakeAnalysis
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/** The deepfake check's human side: whether it was detected and with what confidence (a fraction). */
class HumanScoreBlock(private val verdict: DeepfakeAnalysis) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("isDetected", verdict.human.isDetected)
        builder.put("confidence", verdict.human.confidence)
    }
}
