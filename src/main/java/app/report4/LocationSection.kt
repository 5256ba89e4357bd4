/*
 * Renders a report section of acquired locations, from either one JSON object or an array of them,
 * as HTML through the flexmark writer. Each element is reduced by type to a location object, and
 * from that to a map marker. The renderer then fetches an overall map preview, per-marker previews
 * and street addresses concurrently, and blocks until all three are ready. It writes a titled
 * block with the full preview, followed by one attribute table per element. That table holds the
 * time, a directions link, the distance to the first detected fix and the raw coordinate fields.
 * The lists built from the elements all share the elements' indexes, and the rendering relies on
 * that alignment.
 */
package app.report4

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.text.Html
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes
import app.report4.MarkerSource.Marker
import com.vladsch.flexmark.util.data.DataKey as ConfigKey

class LocationSection(
    jsonNode: MarkdownAttributes,
    renderContext: RenderContext,
    htmlBuilder: HtmlBuilder
) : ReportSections(jsonNode, renderContext, htmlBuilder) {
    /**
     * The section's raw JSON payload; an object is treated as one location entry and an array as
     * several.
     */
    val jsonElement = jsonNode.json
    /**
     * Optional title attribute that overrides the localized default section title.
     */
    val title = jsonNode.attributeMap["title"]

    /** A label key's text in the report's options. */
    private operator fun ConfigKey<String>.unaryPlus(): String = this[context.options]

    /** A value's cell, or null when it has nothing to show. */
    private fun convert(value: JsonElement) = valueRenderer(null, value)
    /**
     * Skips all output, title included, when the JSON is neither an object nor a non-empty array.
     */
    override fun renderContent() {
        // The map fetcher and geocoder come from settings and may be null; then previews are left
        // out and only addresses already in the JSON are shown.
        val pinPreviewFetcher = PreviewModule.LOCATION_MAP_FETCHER.get(context.settings)
        val addressResolver = PreviewModule.LOCATION_GEOCODER.get(context.settings)
        // SHORT width gives abbreviated unit labels, in the report locale, for the distance row.
        val distanceMeasureFormat = MeasureFormat.getInstance(PreviewModule.LOCALE.get(context.settings), MeasureFormat.FormatWidth.SHORT)
        // Any other JSON shape yields an empty list, so nothing is rendered.
        val jsonElements = jsonElement.let {
            when (it) {
                is JsonObject -> listOf(it)
                is JsonArray -> it
                else -> listOf<JsonElement>()
            }
        }
        if (jsonElements.isNotEmpty()) {
            // One entry per element, null where the element's type is unknown or its location part
            // is missing or not an object; indexes match jsonElements.
            val jsonObjects = jsonElements.map {
                extractLocation(it)
            }
            // Also index-aligned with jsonElements: a marker only where both coordinates parse as
            // numbers, else null.
            val markers = jsonElements.map {
                val location = extractLocation(it)
                val latitude = location?.get("latitude")?.jsonPrimitive?.doubleOrNull
                val longitude = location?.get("longitude")?.jsonPrimitive?.doubleOrNull
                if (latitude != null && longitude != null) {
                    // Detected fixes become geolocation markers, and form-entered locations become
                    // pins.
                    val markerType = when (getType(it)) {
                        "LocationAcquisition" -> Marker.MarkerType.GeoLocation
                        "FormAcquisition" -> Marker.MarkerType.Pin
                        else -> null
                    }
                    // The non-null assertion cannot fail here, because extractLocation returns
                    // null for every other type, so no coordinates reach this branch for them.
                    Marker(
                        latitude,
                        longitude,
                        markerType!!
                    )
                } else
                    null

            }
            // runBlocking holds the calling thread until all three jobs finish; inside
            // coroutineScope, a failure in any job cancels the others and is rethrown here.
            val (pinPreview, addresses, markerPinPreviews) = runBlocking {
                coroutineScope {
                    // Both fetches receive only the non-null markers, so their results are indexed
                    // by that filtered list, not by element.
                    val pinPreview = async { pinPreviewFetcher?.loadMarkers(markers.filterNotNull()) }
                    // With no fetcher, this falls back to an empty list, so every per-element
                    // preview below becomes null through getOrNull.
                    val markerPinPreviews = async { pinPreviewFetcher?.loadAddresses(markers.filterNotNull()) ?: listOf() }
                    // An address stored in the JSON is used as is; otherwise the marker at the
                    // same index is reverse-geocoded.
                    val addresses = jsonObjects.mapIndexed { index, jsonObject ->
                        val address = (jsonObject?.get("address") as? JsonPrimitive)?.contentOrNull
                        // With no marker at this index (no usable coordinates) or no geocoder, the
                        // resolved address is null.
                        if (address == null) async {
                            markers.elementAtOrNull(index)?.let { marker ->
                                addressResolver?.resolveAddress(
                                    marker.latitude,
                                    marker.longitude,
                                    locale
                                )
                            }
                        }
                        else
                            async { address }
                    }
                    // previews exist only for non-null markers; map each back to its marker's position
                    Triple(pinPreview.await(), addresses.awaitAll(), markerPinPreviews.await().let { previews ->
                        markers.mapIndexed { index, value ->
                            if (value != null) previews.getOrNull(markers.take(index + 1).filterNotNull().size - 1) else null
                        }
                    })
                }
            }
            // The first wrapped block carries only the section title and, when fetched, the
            // combined map preview.
            htmlWriter.apply {
                sectionWrap(htmlWriter = this, indent = true) {
                    sectionTitle(this, title ?: +locationAcquisitionTitle)
                    if (pinPreview != null) {
                        htmlBlock(this, "div", arrayOf("previews-full")) {
                            addHyperLink(pinPreview)
                        }
                    }
                }
                // Every element gets its own block, including those without a location, which show
                // the no-location row.
                jsonElements.forEachIndexed { index, element ->
                    val type = getType(element)
                    // The block heading uses the form's stored name when present; otherwise it
                    // falls back to the localized detected or inserted header, chosen by type.
                    val formName = (jsonPathRuntime.compile("formData.name.\"@value\"").search(element) as JsonElement)
                        .jsonPrimitive.contentOrNull
                        ?: when (type) {
                            "LocationAcquisition" -> +detectedLocationHeader
                            else -> +insertedLocationHeader
                        }
                    // Only detected (geolocation) fixes are kept, in element order; the first one
                    // is the reference point for the distance rows.
                    val nonNullMarker = markers.filterNotNull().filter { it.type == Marker.MarkerType.GeoLocation }.toMutableList()
                    sectionWrap(htmlWriter = this, indent = true) {
                        optionalSection(
                            this,
                            {
                                // The heading pairs the name with this element's own preview,
                                // which is null when the element has no marker; the remapped list
                                // has one slot per element, so the index is in range.
                                sectionTitle(it, AttributeTable(
                                    formName,
                                    markerPinPreviews[index]
                                ))
                            },
                            {
                                // The lambda's four parameters shadow the outer element,
                                // jsonObjects, markers and distanceMeasureFormat of the same
                                // names.
                                attributeTable(
                                    it,
                                    arrayOf(element, jsonObjects, nonNullMarker, distanceMeasureFormat),
                                    { element, jsonObjects, markers, distanceMeasureFormat ->
                                        val location = jsonObjects.elementAtOrNull(index)
                                        val address = addresses.elementAtOrNull(index)

                                        // The timestamp row appears only when the element carries
                                        // ntpDateTime.
                                        val date = element.jsonObject["ntpDateTime"]?.let {
                                            convert(
                                                it,
                                            )
                                        }
                                        +(date?.let { AttributePair(null to +ntpDateTime, it) })
                                        // Detected fixes get an address link and a distance row;
                                        // form-entered ones get only the address link; other types
                                        // add neither.
                                        when (type) {
                                            "LocationAcquisition" -> {
                                                +AttributePair(
                                                    + detectedLocationAddress,
                                                    value = @Suppress("HTML_UNSUPPORTED_TAG") buildString {
                                                        // The link opens a map directions page with the
                                                        // encoded address as destination; the visible text
                                                        // is the HTML-escaped address or the localized
                                                        // no-address label.
                                                        append("<a href=")
                                                        append(
                                                            """'https://www.google.com/maps/dir/?api=1&destination=${address?.let { UrlEncoder.default.encodeToString(it.encodeToByteArray()) }}'""")
                                                        append(" >")
                                                        append(
                                                            address?.let { Html.escapeHtml(it) } ?: +noAddressResolved
                                                        )
                                                        append("</a>")
                                                    }
                                                )
                                                // The distance row needs numeric coordinates for
                                                // this element and at least one entry in the markers
                                                // list; if either is missing, the row is left out.
                                                location?.let {
                                                    val lat =
                                                        it["latitude"]?.jsonPrimitive?.doubleOrNull
                                                    val long =
                                                        it["longitude"]?.jsonPrimitive?.doubleOrNull
                                                    if (lat != null && long != null) {
                                                        // Distance is always measured from the first list
                                                        // entry, so that first detected fix shows a distance
                                                        // of zero to itself.
                                                        markers.elementAtOrNull(
                                                            0
                                                        )?.let { source ->
                                                            +AttributePair(
                                                                +distanceFromDetectedLocation,
                                                                buildString {
                                                                    // computeDistanceBetween returns great-circle
                                                                    // metres; for example, points 0.01 degrees of
                                                                    // latitude apart give about 1112 m, which is then
                                                                    // formatted with the unit label.
                                                                    append(
                                                                        distanceMeasureFormat.formatMeasures(
                                                                            Measure(
                                                                                SphericalUtil.computeDistanceBetween(
                                                                                    LatLng(
                                                                                        source.latitude,
                                                                                        source.longitude
                                                                                    ),
                                                                                    LatLng(lat, long)
                                                                                ), MeasureUnit.METER
                                                                            )
                                                                        )
                                                                    )
                                                                }
                                                            )
                                                        }
                                                    }
                                                }
                                            }

                                            "FormAcquisition" -> {
                                                +AttributePair(
                                                    + insertedLocationAddress,
                                                    @Suppress("HTML_UNSUPPORTED_TAG") buildString {
                                                        // The same link structure as for detected fixes,
                                                        // applied to a form-entered address; there is no
                                                        // distance row for this type.
                                                        append("<a href=")
                                                        append(
                                                            """'https://www.google.com/maps/dir/?api=1&destination=${address?.let { UrlEncoder.Companion.default.encodeToString(it.encodeToByteArray()) }}'""")
                                                        append(" >")
                                                        append(
                                                            address?.let { Html.escapeHtml(it) } ?: +noAddressResolved
                                                        )
                                                        append("</a>")
                                                    }
                                                )
                                            }

                                            else -> null
                                        }
                                        // A row is added only for each field present in the
                                        // location; when there is no location at all, a single row
                                        // with the no-location text takes their place.
                                        location?.let {
                                            +it["latitude"]?.let { location1 ->
                                                AttributePair(
                                                    + latitude,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["longitude"]?.let { location1 ->
                                                AttributePair(
                                                    + longitude,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["horizontalAccuracy"]?.let { location1 ->
                                                AttributePair(
                                                    + horizontalAccuracy,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["altitude"]?.let { location1 ->
                                                AttributePair(
                                                    + altitude,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["verticalAccuracy"]?.let { location1 ->
                                                AttributePair(
                                                    + altitudeAccuracy,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["speed"]?.let { location1 ->
                                                AttributePair(
                                                    + speed,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                            +it["speedAccuracy"]?.let { location1 ->
                                                AttributePair(
                                                    +speedAccuracy,
                                                    convert(
                                                        location1,
                                                    )
                                                )
                                            }
                                        } ?: +AttributePair(null to +LocationSection.location, +noLocation)
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Option keys for every label in the section; each pairs a name with a default placeholder
     * text that applies when the report options give no value.
     */
    companion object {
        val locationAcquisitionTitle = ConfigKey("STR_LOCATION_ACQUISITION_TITLE", "LOCATION_ACQUISITION_TITLE")
        val detectedLocationHeader = ConfigKey("STR_DETECTED_LOCATION_HEADER", "DETECTED_LOCATION_HEADER")
        val insertedLocationHeader = ConfigKey("STR_INSERTED_LOCATION_HEADER", "INSERTED_LOCATION_HEADER")
        val ntpDateTime = ConfigKey("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
        val address = ConfigKey("STR_ADDRESS", "ADDRESS")
        val detectedLocationAddress = ConfigKey("STR_DETECTED_LOCATION_ADDRESS", "DETECTED_LOCATION_ADDRESS")
        val insertedLocationAddress = ConfigKey("STR_INSERTED_LOCATION_ADDRESS", "INSERTED_LOCATION_ADDRESS")
        val distanceFromLocation = ConfigKey("STR_DISTANCE_FROM_LOCATION", "DISTANCE_FROM_LOCATION_%s")
        val distanceFromDetectedLocation = ConfigKey("STR_DISTANCE_FROM_DETECTED_LOCATION", "DISTANCE_FROM_DETECTED_LOCATION")
        val detectedLocation = ConfigKey("STR_DETECTED_LOCATION", "DETECTED_LOCATION")
        val latitude = ConfigKey("STR_LATITUDE", "LATITUDE")
        val longitude = ConfigKey("STR_LONGITUDE", "LONGITUDE")
        val location = ConfigKey("STR_LOCATION", "LOCATION")
        val horizontalAccuracy = ConfigKey("STR_HORIZONTAL_ACCURACY", "HORIZONTAL_ACCURACY")
        val altitude = ConfigKey("STR_ALTITUDE", "ALTITUDE")
        val altitudeAccuracy = ConfigKey("STR_ALTITUDE_ACCURACY", "ALTITUDE_ACCURACY")
        val speed = ConfigKey("STR_SPEED", "SPEED")
        val speedAccuracy = ConfigKey("STR_SPEED_ACCURACY", "SPEED_ACCURACY")
        val noAddressResolved = ConfigKey("STR_NO_ADDRESS_RESOLVED", "NO_ADDRESS_RESOLVED")
        val noLocation = ConfigKey("STR_NO_LOCATION", "NO_LOCATION")

        fun getType(it: JsonElement) = (it as? JsonObject)?.get("@type")?.jsonPrimitive?.contentOrNull
        /**
         * Detected fixes keep their location under "location", while form entries keep it under
         * formData.value; any other type, or a form value that is not an object, yields null.
         */
        fun extractLocation(it: JsonElement) = when (getType(it)) {
            "LocationAcquisition" -> it.jsonObject["location"]?.jsonObject
            "FormAcquisition" -> it.jsonObject["formData"]?.jsonObject?.get("value")?.let { it as? JsonObject }
            else -> null
        }
    }
}
