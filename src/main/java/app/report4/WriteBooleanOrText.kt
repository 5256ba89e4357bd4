/*
 * Writes a JSON primitive as text, using the localized true or false strings for booleans.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

internal class WriteBooleanOrText(
	private val target: HtmlBuilder,
	private val jsonElement: JsonElement
)
	: Runnable
{
	override fun run()
	{
		// Any non-primitive element makes this cast throw.
		val elv = jsonElement as JsonPrimitive
		when(elv.booleanOrNull)
		{
			true -> target.text(ReportSections.booleanTrue.get(target.context.localeContext))
			false -> target.text(ReportSections.booleanFalse.get(target.context.localeContext))
			// Text that is not a boolean is written as its raw content, with no quotes.
			null -> target.text(elv.content)
		}
	}
}
