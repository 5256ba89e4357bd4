/*
 * Common view of parsed attributes: an optional flag, key-to-value pairs, and JSON.
 */
package markdown.attributes

import kotlinx.serialization.json.JsonElement

interface AttributeSource {
    val flag: String?
    val attributes : Map<String, String?>
    val json : JsonElement
}
