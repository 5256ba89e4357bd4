/*
 * Writes a JSON element's serialized form as text, so string values keep their quotes.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonElement

internal class WriteJsonText(
	private val target: HtmlBuilder,
	private val jsonElement: JsonElement
)
	: Runnable
{
	override fun run()
	{
		target.text(jsonElement.toString())
	}
}
