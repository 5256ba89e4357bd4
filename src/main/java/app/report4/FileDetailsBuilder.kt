/*
 * Writes the detail block for one file: the SHA-256 section, optional caller content, attribute
 * rows read from the file's JSON object, dimensions, duration, and finally the authenticity
 * section. Each attribute is looked up by key through appendJsonAttribute, and the two date fields
 * get formatters built from the same ReportSections. The expanded flag is only passed on to the
 * authenticity section.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class FileDetailsBuilder(private val builder: ReportSections, private val json: JsonObject, private val content: ((HtmlBuilder) -> Unit)?, private val expanded: Boolean): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        builder.sha256Section(it, json);
        // Caller content sits between the hash section and the timestamp row; when it is null
        // nothing is written there.
        content?.invoke(it)
        builder.appendJsonAttribute(it, VideoSection.NTP_DATE_TIME, "ntpDateTime", json, null);

        builder.appendJsonAttribute(it, VideoSection.FILE_NAME, "fileName", json, null);
        builder.appendJsonAttribute(it, VideoSection.DATE_CREATED, "dateCreated", json, TimeFormatLambda(builder));
        builder.appendJsonAttribute(it, VideoSection.DATE_MODIFIED, "dateModified", json, DateModifiedFormatter(builder));
        builder.appendJsonAttribute(it, VideoSection.LOCATION_CREATED, "locationCreated", json, null);
        builder.appendJsonAttribute(it, VideoSection.CONTENT_SIZE, "contentSize", json, null);

        // The !! throws if no dimensions label exists for the writer's locale.
        builder.appendDimensions(it, json, VideoSection.VIDEO_DIMENSIONS.get(it.context.locale)!!)
        // The duration row is skipped when the key is absent or JSON null; a non-primitive value
        // makes jsonPrimitive throw.
        json["duration"]?.jsonPrimitive?.contentOrNull?.let { durationText ->
            builder.tableRow(it, VideoSection.DURATION.get(it.context.locale), DurationRowBuilder(durationText))
        }

        builder.authenticitySection(
            it,
            expanded,
            VideoSection.VERIFIED_CONTENT_TITLE.get(it.context.locale),
            VideoSection.VERIFIED_CONTENT_BODY.get(it.context.locale)
        )
    }
}
