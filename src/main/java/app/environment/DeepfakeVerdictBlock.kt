/*
 * Writes a deepfake analysis into a JSON object builder as a callable block. It writes a fixed
 * "Deepfake" type, then nested "ai" and "human" objects filled by AiScoreBlock and HumanScoreBlock
 * from the same analysis, then the analysis's verdict.
 */
package app.environment

import app.flows.item.DeepfakeAnalysis
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import scoring.AiScoreBlock
import scoring.HumanScoreBlock

/**
 * Fills the deepfake verdict object
 */
class DeepfakeVerdictBlock(private val verdict: DeepfakeAnalysis) : (JsonObjectBuilder) -> Unit {
            /**
             * Used as a builder action, so the keys come out in this order in the enclosing
             * object.
             */
            override operator fun invoke(builder: JsonObjectBuilder) {
                builder.put("type", "Deepfake")
                builder.putJsonObject("ai", AiScoreBlock(verdict));
                builder.putJsonObject("human", HumanScoreBlock(verdict));
                builder.put("verdict", verdict.verdict);
            }
}
