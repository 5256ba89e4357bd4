/*
 * Writes a pixel count into a JSON object as a QuantitativeValue with fixed unit fields, so 1920
 * gives value 1920 and unitText px.
 */
package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

class PixelValueLambda(private val pixels: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("@type", "QuantitativeValue")
        builder.put("value", pixels)
        builder.put("unitCode", "E37")
        builder.put("unitText", "px")
    }
}
