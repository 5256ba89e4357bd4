/*
 * Writes one li element per item of a JSON array into the target builder, giving each item its own
 * HtmlRenderTask with the owner, source node and html builder.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import markdown.attributes.MarkdownAttributes

internal class AppendListItems(
    private val jsonElement: JsonElement,
    private val target: HtmlBuilder,
    private val owner: JsonTreeRenderer,
    private val sourceNode: MarkdownAttributes,
    private val html: HtmlBuilder
)
	: Runnable
{
	override fun run()
	{
		// The cast throws for any non-array element, and an empty array writes no items.
		for(e in jsonElement as JsonArray)
		{
			target.tag("li", false, false, HtmlRenderTask(
				owner,
				sourceNode,
				e,
				html
			))
		}
	}
}
