/*
 * Builds a small JSON report with a two-event log and renders one markdown line that calls the
 * logs section, using flexmark with the report's parser extension and the section renderers. It
 * then checks the HTML for the section's title, header row and one row per event. The output's
 * whitespace between tags is removed first, so the substring checks do not depend on the
 * renderer's line breaks or indentation.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataHolder
import com.vladsch.flexmark.util.data.MutableDataSet
import extensions.OptionsHolder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import render.ReportMarkdownExtension

/** The template's "logs" section (SubscriptRenderer -> LogView): its title, then a table row per event of the report's log. */
@RunWith(RobolectricTestRunner::class)
class LogViewTest {
    /** The report's own section renderers, as MarkdownRenderer registers them. */
    private object Sections : HtmlRenderer.HtmlRendererExtension {
        override fun rendererOptions(options: MutableDataHolder) = Unit
        override fun extend(builder: HtmlRenderer.Builder, rendererType: String) {
            builder.nodeRendererFactory(PreviewModule.Factory())
        }
    }

    @Test
    fun logsBlockWritesTheTitleAndARowPerEvent() {
        // The two events differ on purpose: the first has a time but no value and the second has a
        // value but no time. Each missing field should come out as an empty cell.
        val report = buildJsonObject {
            put("identifier", "r-1")
            putJsonArray("log") {
                addJsonObject {
                    put("event", "flow_opened"); put("source", "app")
                    putJsonObject("ntpDateTime") { put("dateAcquired", "2024-05-02T10:00:00Z") }
                }
                addJsonObject { put("event", "photo_taken"); put("value", "3"); put("source", "camera") }
            }
        }
        val options = MutableDataSet()
            .set(Parser.EXTENSIONS, listOf(ReportMarkdownExtension(), Sections))
            .set(OptionsHolder.JSON_DATA, report)
        // The "Events" title comes from the markdown's title attribute, and {logs:log} points at
        // the report's "log" array. The whitespace regex turns ">\n  <" into "><".
        val html = HtmlRenderer.builder(options).build().render(Parser.builder(options).build().parse("\$[logs title=\"Events\"]({logs:log})"))
            .replace(Regex(">\\s+<"), "><")
        // The HTML is passed as the message, so a failed check prints the whole rendered output.
        assertTrue(html, "Events</h3><table class=\"header-top\"><tr><th>Time</th><th>Event</th><th>Value</th><th>Source</th></tr>" in html)
        assertTrue(html, "<tr><td>2024-05-02T10:00:00Z</td><td>flow_opened</td><td></td><td>app</td></tr>" in html)
        assertTrue(html, "<tr><td></td><td>photo_taken</td><td>3</td><td>camera</td></tr>" in html)
    }
}
