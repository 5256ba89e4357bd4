/*
 * A Paragraph node that holds attributes only as a JSON element, with a null flag and an empty
 * attribute map.
 */
package markdown.attributes

import kotlinx.serialization.json.JsonElement
import com.vladsch.flexmark.ast.Paragraph as BaseAttributes

class JsonAttributes(override val json : JsonElement) : BaseAttributes(), AttributeSource {
    override val flag = null
    override val attributes: Map<String, String?> = emptyMap()
}
