/*
 * Renders a report's cover section as HTML through a flexmark HtmlWriter. renderContent builds two
 * writer callbacks: one writes an optional acquisition date, the title and an optional badge, and
 * the other writes the signatories. When sectionWrapped is true, only the first callback goes to
 * sectionWrap through SectionWrapLambda; otherwise both are handed to sectionWrapped inside a
 * section with the cover class.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import json.asPrimitive
import json.asString
import markdown.attributes.MarkdownAttributes

class CoverSectionRenderer(
    private val sectionWrapped: Boolean,
    jsonNode: MarkdownAttributes,
    context: RenderContext,
    htmlWriter: HtmlBuilder
) : ReportSections(jsonNode, context, htmlWriter) {
    /** The block's attributes, read by its title (CoverTitleUpdater). */
    val node get() = jsonNode

    override fun renderContent() {
        // The date div is written only if the JSON path gives a string that parseZonedDateTime
        // accepts; a missing or unparsable value skips it without error.
        val content = { l : HtmlBuilder ->
            jsonPathRuntime.compile("environmentAcquisition.ntpDateTime.dateAcquired")
                .search(jsonNode.json)
                .let { jsonElement ->
                    asPrimitive(jsonElement).asString()?.let { parseZonedDateTime(it) }?.also { dateAcquired ->
                        l.addClasses("date")
                        l.element("div", false, false) {
                            appendDate(l, dateAcquired)
                        }
                    }
                }
            l.addClasses("title")
            l.element("div", false, false) {
                appendTitle(l)
            }
            val poweredBy = jsonNode.attributes["powered-by"]?.toBoolean() ?: true
            if (poweredBy) {
                // The badge shows when the powered-by attribute is missing or equals true ignoring
                // case; any other value, such as yes, hides it.
                image(l, "file:///android_asset/powered_by_badge.svg", "poweredBy")
            }
        }
        val signatories = { l : HtmlBuilder ->
            val json = jsonNode.json
            l.htmlBlock("div", "signatories-container") {
                appendSignatories(l, json)
            }
        }

        // In the wrapped form the signatories callback is not rendered.
        if (sectionWrapped) {
            sectionWrap(htmlWriter, true, SectionWrapLambda(this, content))
        } else {
            section(arrayOf("cover")) {
                sectionWrapped(content, signatories)
            }
        }
    }

    companion object {
        val defaultTitleKey = ConfigKey<String>("STR_DEFAULT_TITLE", "TITLE")
        val titleKey = PdfStrings.ReportTitle
        val poweredByKey = ConfigKey<String>("STR_POWERED_BY", "POWERED_BY")
    }
}
