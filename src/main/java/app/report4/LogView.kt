/*
 * Renders a titled log table from the node's JSON: a header row, then one row per entry in the
 * "logs" array. The array is resolved once at construction through a JSON path. Each entry's
 * event, acquisition date, value and source are read as strings and passed to TableRowLambda, and
 * every row is wrapped in FlagResetCallback.
 */
package app.report4

import app.address.acquisition.FlagResetCallback
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import markdown.attributes.MarkdownAttributes
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class LogView(jsonNode: MarkdownAttributes, context: RenderContext, htmlWriter: HtmlBuilder): ReportSections(jsonNode, context, htmlWriter)
{
    /**
     * jsonArray throws if the "logs" path does not resolve to an array, so constructing the view
     * fails in that case.
     */
    val logs: JsonArray = jsonPathRuntime.compile("logs").search(jsonNode.json).jsonArray
    
    /**
     * Returns null when the key is absent or JSON null; a non-primitive value makes jsonPrimitive
     * throw.
     */
    private fun JsonObject.stringField(key: String): String? {
        val element = this[key]
        return element?.let { it.jsonPrimitive.contentOrNull }
    }
    
    override fun renderContent()
    {
        val title = jsonNode.attributes["title"].orEmpty()
        sectionWrap(htmlWriter, false, AfterLastAttachment({ sectionTitle(it, title) }, this, true, {
            val v = TableRowBuilder(this);
            htmlBlock(it, "tr", arrayOf(), FlagResetCallback(v));
            // Each log element must be a JSON object, or jsonObject throws.
            logs.map { it.jsonObject }.forEach { json ->
                val displayName = json.stringField("event").orEmpty()
                // A missing ntpDateTime object or dateAcquired field becomes an empty string.
                val date: String? = json["ntpDateTime"]?.jsonObject?.stringField("dateAcquired").orEmpty()
                // Unlike the other fields, value is left nullable when it is passed on.
                val value = json.stringField("value")
                val auxiliaryValue = json.stringField("source").orEmpty()

                val h = TableRowLambda(this, date.orEmpty(), displayName, value, auxiliaryValue);
                htmlBlock(it, "tr", arrayOf(), FlagResetCallback(h));
            }
        }))
    }
}
