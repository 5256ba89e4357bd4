/*
 * Wraps a JSON primitive as a callback that writes its unquoted string content as text to whatever
 * HTML writer it is given.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

class HtmlTagBuilder(
    private val primitive: JsonPrimitive,
) : (HtmlBuilder) -> Unit {
    override fun invoke(htmlTag: HtmlBuilder) {
        htmlTag.text(primitive.jsonPrimitive.content)
    }
}
