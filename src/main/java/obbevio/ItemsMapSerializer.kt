/*
 * Maps form inputs between a JSON object keyed by id and the array that the list serializer reads.
 * Reading turns each entry into an element that carries its key, and writing moves each element's
 * id back out to become the key.
 */
package obbevio

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ItemsMapSerializer : JsonTransformingSerializer<List<FormInput>>(ListSerializer(FormInput.serializer())) {
	override fun transformDeserialize(element: JsonElement): JsonElement =
		when (element) {
			is JsonObject -> {
				JsonArray(
					element.map { (key, item) ->
						if (item is JsonObject) {
							// The key is added as id and replaces any id already there, so key a
							// holding {} becomes {"id":"a"}.
							JsonObject(item + (("id" to JsonPrimitive(key))))
						} else {
							item
						}
					},
				)
			}
			else -> element
		}

	override fun transformSerialize(element: JsonElement): JsonElement =
		when (element) {
			is JsonArray -> {
				JsonObject(
					element.associate {
						val item = it.jsonObject
						// If two elements share an id, the later one wins.
						val entry = item.getValue("id").jsonPrimitive.content to JsonObject(item - "id")
						entry
					},
				)
			}
			else -> element
		}
}
