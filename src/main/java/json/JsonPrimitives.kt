package json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** The primitive's text, or null for JSON null or no primitive. */
fun JsonPrimitive?.asString(): String? = this?.contentOrNull

/** The element as a primitive, or null for an object or an array. */
fun asPrimitive(element: JsonElement): JsonPrimitive? = element as? JsonPrimitive
