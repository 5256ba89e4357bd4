/*
 * Renders a JSON primitive as a localized <time> element and keeps the raw string in its datetime
 * attribute. renderContent tries zoned, offset, local date-time, date-only and time-only parsing
 * in that order, and it stops at the first value that both parses and formats. Formatting goes
 * through the shared long formatter. The local types also have a zone-free fallback when no
 * pattern attribute is set. If no strategy succeeds, no markup is written.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes

class DateTimeSection(
    jsonNode: MarkdownAttributes,
    renderer: RenderContext,
    htmlWriter: HtmlBuilder
) : ReportSections(jsonNode, renderer, htmlWriter) {
    /**
     * A "pattern" attribute replaces the localized LONG/LONG style, and an invalid pattern throws
     * here while the section is being built.
     */
    override val longDateTimeFormatLocalized: DateTimeFormatter = jsonNode.attributes["pattern"]?.let {
        DateTimeFormatter.ofPattern(it, locale)
    } ?: DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.LONG).withLocale(locale)

    override fun renderContent() {
        // This is null for a JSON null, so such a node renders nothing; an object or array makes
        // jsonPrimitive throw instead.
        val pre = jsonNode.json.jsonPrimitive.contentOrNull
        if (pre != null) {
            // Attempt multiple parsing strategies
            val parsedDateTime = pre.parseZonedDateTime()?.let { formatOrNull(it) } ?:
            runCatching {
                OffsetDateTime.parse(pre)
            }.getOrNull()?.let { formatOrNull(it) } ?:
            runCatching {
                LocalDateTime.parse(pre)
            }.getOrNull()?.let { formatLocalOrNull(it, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.MEDIUM)) } ?:
            runCatching {
                LocalDate.parse(pre)
            }.getOrNull()?.let { formatLocalOrNull(it, DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)) } ?:
            runCatching {
                LocalTime.parse(pre)
            }.getOrNull()?.let { formatLocalOrNull(it, DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)) }

            parsedDateTime?.let {
                // The attribute is queued before withAttr and the tag so that it lands on the time
                // element.
                htmlWriter.attr("datetime", pre)
                htmlWriter.withAttr()
                htmlWriter.tag("time", false, false) {
                    htmlWriter.text(it)
                }
            }
        }
    }

    // Formatting failures fall through to the next parsing strategy
    private fun formatOrNull(temporal: TemporalAccessor): String? =
        try {
            // The LONG time style prints a zone, so a LocalDateTime or LocalTime without one
            // throws here and yields null.
            longDateTimeFormatLocalized.format(temporal)
        } catch (e: Exception) {
            null
        }

    // Values without a zone use a zone-free localized style when no pattern is given
    private fun formatLocalOrNull(temporal: TemporalAccessor, fallback: DateTimeFormatter): String? =
        formatOrNull(temporal) ?: if (jsonNode.attributes["pattern"] == null) {
            runCatching { fallback.withLocale(locale).format(temporal) }.getOrNull()
        } else {
            null
        }
}
