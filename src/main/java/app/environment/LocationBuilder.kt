/*
 * Produces the location section: a LocationAcquisition object stamped with an NTP time and, when a
 * location has been cached, a schema.org Place built from it. Latitude and longitude always appear
 * in the Place. The other values may be missing, so each gets its own nested builder and is
 * written only when non-null.
 */
package app.environment

import app.navigation.DeepLinkOrJsonLambda
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import location2.ContentSource

class LocationBuilder : SectionBuilder() {

    /**
     * Base-class initializers run before this one, so this refers to the same NtpSync instance the
     * SectionBuilder constructor created.
     */
    val timeSource2 = timeSource

    val locationCache = ContentHolder()

    override suspend fun build(): JsonObject = buildJsonObject {

        put(
            key = "@type",
            value = "LocationAcquisition"
        )

        put("ntpDateTime", timeSource2.toJson())

        // When nothing is cached, the "location" key is left out entirely rather than written as
        // null.
        locationCache.content?.let { content ->
            put( "location", placeOf(content) )
        }
    }

    // Encodes the cached location as a schema.org Place; optional values are only added when present.
    private fun placeOf(content: ContentSource): JsonObject = buildJsonObject {
        put( key = "@type", value = "Place" )
        put( key = "latitude", value = content.latitude )
        put( key = "longitude", value = content.longitude )
        if (content.accuracy != null) { putJsonObject( key = "horizontalAccuracy", builderAction = HorizontalAccuracyBuilder(content) ) }
        if (content.altitude != null) { putJsonObject( key = "altitude", builderAction = AltitudeBuilder(content)) }
        if (content.altitudeAccuracy != null) { putJsonObject( key = "verticalAccuracy", builderAction = VerticalAccuracyBuilder(content)) }
        if (content.speed != null) { putJsonObject( key = "speed", builderAction = SpeedValueBuilder(content)) }
        if (content.speedAccuracyMetersPerSecond != null) { putJsonObject( key = "speedAccuracy", builderAction = SpeedBuilder(content) ) }
        if (content.bearing != null) { putJsonObject( key = "bearing", builderAction = DeepLinkOrJsonLambda(content, 1) ) }
        if (content.bearingAccuracyDegrees != null) { putJsonObject( key = "bearingAccuracy", builderAction = BearingAccuracyBuilder(content) ) }
    }

}
