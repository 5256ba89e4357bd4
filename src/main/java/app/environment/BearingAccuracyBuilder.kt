package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class BearingAccuracyBuilder(
    val location:ContentSource,
) : (JsonObjectBuilder) -> Unit {

    /**
     * Writes the bearing's accuracy in degrees, as the bearing is written; used only when it is non-null.
     */
    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            "@type", "QuantitativeValue"
        )

        jsonObject.put(
            "value", location.bearingAccuracyDegrees
        )

        jsonObject.put(
            "unitCode", "DD"
        )

        jsonObject.put(
            "unitText", "°"
        )
    }

}
