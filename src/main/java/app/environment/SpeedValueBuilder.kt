package app.environment

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class SpeedValueBuilder(
    val location:ContentSource,
) : (JsonObjectBuilder) -> Unit {

    /**
     * Writes the speed in metres per second; used only when it is non-null.
     */
    override operator fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            "@type", "QuantitativeValue"
        )

        jsonObject.put(
            "value", location.speed
        )

        jsonObject.put(
            "unitCode", "MTS"
        )

        jsonObject.put(
            "unitText", "m/s"
        )
    }

}
