/*
 * Fills a schema.org QuantitativeValue with the location's horizontal accuracy in metres (MTR,
 * "m"). LocationBuilder applies it only when accuracy is non-null.
 */
package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class HorizontalAccuracyBuilder(
    val location:ContentSource,
) : (JsonObjectBuilder) -> Unit {

    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            "@type", "QuantitativeValue"
        )

        jsonObject.put(
            "value",location.accuracy
        )

        jsonObject.put(
            "unitCode","MTR"
        )

        jsonObject.put(
            "unitText","m"
        )
    }

}
