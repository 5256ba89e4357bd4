/*
 * Fills a schema.org QuantitativeValue with the altitude of a ContentSource, tagged in metres
 * (unit code MTR, text "m"). LocationBuilder applies it only when altitude is non-null.
 */
package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class AltitudeBuilder(
    private val location: ContentSource,
) : (JsonObjectBuilder) -> Unit {

    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            key = "@type",
            value = "QuantitativeValue"
        )

        jsonObject.put(
            key = "value",
            value = location.altitude
        )

        jsonObject.put(
            key = "unitCode",
            value = "MTR"
        )

        jsonObject.put(
            key = "unitText",
            value = "m"
        )
    }

}
