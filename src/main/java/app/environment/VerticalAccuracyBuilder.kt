/*
 * Writes a location's altitude accuracy into the JSON object it is invoked on, as a
 * QuantitativeValue in metres (unit code MTR). It uses the same shape as the speed and
 * bearing-accuracy builders.
 */
package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class VerticalAccuracyBuilder(
    val location:ContentSource,
) : (JsonObjectBuilder) -> Unit {

    /**
     * Writes the altitude's accuracy in metres; used only when it is non-null.
     */
    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            "@type", "QuantitativeValue"
        )

        jsonObject.put(
            "value", location.altitudeAccuracy
        )

        jsonObject.put(
            "unitCode", "MTR"
        )

        jsonObject.put(
            "unitText", "m"
        )
    }

}
