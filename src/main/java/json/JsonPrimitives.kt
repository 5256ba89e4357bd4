package json

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** The primitive's text, or null for JSON null. */
fun JsonPrimitive.asString(): String? = contentOrNull
