/*
 * Fills a schema.org QuantitativeValue with the location's speed accuracy in metres per second
 * (unit code MTS, text "m/s"). LocationBuilder applies it only when that value is non-null.
 */
package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class SpeedBuilder(
    val location:ContentSource
) : (JsonObjectBuilder) -> Unit {

    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            "@type", "QuantitativeValue"
        )

        jsonObject.put(
            "value", location.speedAccuracyMetersPerSecond
        )

        jsonObject.put(
            "unitCode", "MTS"
        )

        jsonObject.put(
            "unitText", "m/s"
        )
    }

}
