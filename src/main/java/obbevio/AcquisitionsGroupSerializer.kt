/*
 * Adapts a list of acquisition groups to JSON nested as acquisitionsGroups.items. Reading unwraps
 * an object to its inner items value, and writing wraps the list back under both keys, so the list
 * serializer works only on the inner value.
 */
package obbevio

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonObject

internal object AcquisitionsGroupSerializer :
	JsonTransformingSerializer<List<ObbeVioFormAcquisitionGroup>>(ListSerializer(ObbeVioFormAcquisitionGroup.serializer())) {

	/**
	 * Input that is not an object passes through as it is.
	 */
	override fun transformDeserialize(element: JsonElement): JsonElement =
		when (element) {
			is JsonObject -> element.getValue("acquisitionsGroups").jsonObject.getValue("items")
			else -> element
		}

	override fun transformSerialize(element: JsonElement): JsonElement =
		buildJsonObject {
			putJsonObject("acquisitionsGroups") {
				put("items", element)
			}
		}
}
