/*
 * Fills a JSON array with the owner's audioItems in insertion order, reading the list when
 * invoked.
 */
package app.environment

import kotlinx.serialization.json.JsonArrayBuilder

class AudioAcquisitionsLambda(private val owner: AudioAcquisition) : (JsonArrayBuilder) -> Unit {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        for (item in owner.audioItems) {
            jsonArrayBuilder.add(item)
        }
    }
}
