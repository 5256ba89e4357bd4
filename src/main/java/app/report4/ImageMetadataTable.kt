/*
 * Writes an image metadata table through the given AudioSection: a header, six labelled attributes
 * in a fixed order, then a duration row when one is present.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class ImageMetadataTable(
    private val section: AudioSection,
    private val json: JsonObject,
) : (HtmlBuilder) -> Unit {
    override fun invoke(htmlBuilder: HtmlBuilder) {

        section.appendMetadataHeader(htmlBuilder, json)
        section.appendAttribute(htmlBuilder, AudioSection.ntpDateTimeKey, "ntpDateTime", json, null)
        section.appendAttribute(htmlBuilder, AudioSection.fileNameKey, "fileName", json, null)
        // Only the two date rows get formatters; the others pass null.
        section.appendAttribute(htmlBuilder, AudioSection.dateCreatedKey, "dateCreated", json, JsonDateFormatter(section))
        section.appendAttribute(htmlBuilder, AudioSection.dateModifiedKey, "dateModified", json, JsonTimeFormatter(section))
        section.appendAttribute(htmlBuilder, AudioSection.locationCreatedKey, "locationCreated", json, null)
        section.appendAttribute(htmlBuilder, AudioSection.contentSizeKey, "contentSize", json, null)

        // Add duration if available
        json["duration"]?.let { duration ->
            duration.jsonPrimitive.contentOrNull?.let { durationValue ->
                val label = AudioSection.durationKey.get(htmlBuilder.context.options)
                // The duration needs a non-null primitive: contentOrNull drops JsonNull, and an
                // object or array value makes jsonPrimitive throw.
                section.appendRow(htmlBuilder, label, DurationRowBlock(durationValue))
            }
        }
    }
}
