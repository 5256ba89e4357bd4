/*
 * Renders the table rows for one acquisition entry: an address row when a value exists at the
 * given index, then the NTP timestamp and location attributes, and for form acquisitions one
 * distance row per marker. Every row is written through the shared LocationSection onto the
 * HtmlBuilder passed to invoke. The values and locations lists are read with the same index, so
 * they must line up entry for entry.
 */
package app.report4

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

class AcquisitionRowBuilder(private val values: List<String>, private val index: Int, private val acquisitionType: String, private val builder: LocationSection, private val timestamp: JsonElement, private val locations: ArrayList<JsonObject>, private val points: ArrayList<MarkerSource.Marker>, private val measureFormat: MeasureFormat?): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        // The address row is skipped when index is past the end of values; "LocationAcquisition"
        // gets the detected-address label and every other type gets the inserted-address label.
        values.elementAtOrNull(index)?.let { value ->
            builder.tableRow(it, (if (acquisitionType == "LocationAcquisition") LocationSection.detectedLocationAddress else LocationSection.insertedLocationAddress).get(it.context.locale), AttributeRowLambda(value));
        }

        builder.appendJsonAttribute(it, LocationSection.ntpDateTime, "ntpDateTime", timestamp, null);
        // An index past the end of locations yields JsonNull, which is then handed to each of the
        // four attribute calls below.
        val locationData = locations.elementAtOrNull(index) ?: JsonNull

        builder.appendJsonAttribute(it, LocationSection.location, "@", locationData, null);
        builder.appendJsonAttribute(it, LocationSection.horizontalAccuracy, "horizontalAccuracy", locationData, null);
        builder.appendJsonAttribute(it, LocationSection.altitude, "altitude", locationData, null);
        builder.appendJsonAttribute(it, LocationSection.altitudeAccuracy, "verticalAccuracy", locationData, null);

        if (acquisitionType == "FormAcquisition") {

            // The formatter is unwrapped inside the loop, so it must be non-null only when there
            // is at least one marker.
            points.forEachIndexed { i, p ->
                val formatter = measureFormat!!
                // The block yields null when the location is not an object or lacks a numeric
                // latitude or longitude, and then no distance row is written.
                val distanceText = with (locationData as? JsonObject) {
                    val lat = (this?.get("latitude") as? JsonPrimitive)?.doubleOrNull;
                    val long = (this?.get("longitude") as? JsonPrimitive)?.doubleOrNull

                    if (lat != null && long != null) {
                        val results = FloatArray(1)
                        // distanceBetween writes the distance in meters into results[0].
                        android.location.Location.distanceBetween(lat, long, p.latitude, p.longitude, results);

                        val distance = results[0]

                        // From 1000 m up, kilometers are rounded half-up to one decimal (1234.5 m
                        // gives 1.2345, then 1.2 km); below that, meters are truncated by toInt
                        // (999.9 m gives 999 m).
                        formatter.formatMeasures(
                            if (distance >= 1000f) Measure(
                                BigDecimal((distance / 1000).toString()).setScale(1, RoundingMode.HALF_UP),
                                MeasureUnit.KILOMETER
                            ) else Measure(distance.toInt(), MeasureUnit.METER)
                        )
                    } else null
                }

                // With one marker the detected-location label is used; with several, each label is
                // formatted with the letter 'A' + i, so the third marker gets "C".
                distanceText?.let { distance ->
                    builder.tableRow(
                        it,
                        (if (points.size == 1) {
                            LocationSection.distanceFromDetectedLocation.get(it.context.locale)
                        } else {
                            LocationSection.distanceFromLocation.get(it.context.locale).format(('A' + i).toString())
                        })!!, AttributeRowTextLambda(distance))
                }
            }
        }
    }
}
