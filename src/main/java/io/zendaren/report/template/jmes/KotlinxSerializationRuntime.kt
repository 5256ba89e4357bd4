/*
 * Adapts kotlinx.serialization JsonElement trees to jmespath-java's BaseRuntime, so the engine's
 * functions, comparisons and projections work by asking this class for a value's JMESPath type,
 * truthiness, list form, text and number. Reads go through typeOf, toList, toString, toNumber,
 * getProperty and getPropertyNames, and values the engine builds come back as new JsonElements
 * through the create methods. The class adds no state of its own.
 */
package io.zendaren.report.template.jmes

import io.burt.jmespath.BaseRuntime
import io.burt.jmespath.JmesPathType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * JMESPath over kotlinx.serialization's JSON tree: the report templates' expressions are searched
 * in the report JSON by jmespath-java's engine.
 */
class KotlinxSerializationRuntime : BaseRuntime<JsonElement>() {
    override fun parseString(str: String): JsonElement = Json.parseToJsonElement(str)

    /**
     * An object is listed by its values in the object's own order; strings, numbers, booleans and
     * null give an empty list rather than failing.
     */
    override fun toList(value: JsonElement): List<JsonElement> = when (value) {
        is JsonArray -> value
        is JsonObject -> value.values.toList()
        else -> emptyList()
    }

    /**
     * Only string primitives lose their quotes: the string "a" gives a, while JsonNull gives null
     * and an object gives its JSON text.
     */
    override fun toString(value: JsonElement): String =
        if (value is JsonPrimitive && value.isString) value.content else value.toString()

    /**
     * Strings never count as numbers, so "42" gives null; 3 gives the Long 3, 2.5 fails longOrNull
     * and gives the Double 2.5, and true or JSON null give null.
     */
    override fun toNumber(value: JsonElement): Number? =
        (value as? JsonPrimitive)?.takeIf { !it.isString }?.let { it.longOrNull ?: it.doubleOrNull }

    /**
     * JMESPath's falsy set: null, false, the empty string, empty array and empty object are false,
     * and every number, 0 included, is true.
     */
    override fun isTruthy(value: JsonElement): Boolean = when (typeOf(value)) {
        JmesPathType.NULL -> false
        JmesPathType.BOOLEAN -> (value as JsonPrimitive).booleanOrNull == true
        JmesPathType.STRING -> (value as JsonPrimitive).content.isNotEmpty()
        JmesPathType.ARRAY -> (value as JsonArray).isNotEmpty()
        JmesPathType.OBJECT -> (value as JsonObject).isNotEmpty()
        JmesPathType.NUMBER -> true
    }

    /**
     * JsonNull is itself a JsonPrimitive, so its branch must come before the primitive one or null
     * would be read as a number.
     */
    override fun typeOf(value: JsonElement): JmesPathType = when (value) {
        is JsonNull -> JmesPathType.NULL
        is JsonArray -> JmesPathType.ARRAY
        is JsonObject -> JmesPathType.OBJECT
        is JsonPrimitive -> when {
            value.isString -> JmesPathType.STRING
            // A non-string primitive whose content is true or false is a boolean; any other, such
            // as 12 or 1e3, is a number.
            value.booleanOrNull != null -> JmesPathType.BOOLEAN
            else -> JmesPathType.NUMBER
        }
    }

    /**
     * The key is compared as text through toString; a missing key or a non-object value gives
     * JsonNull, which the engine treats as null.
     */
    override fun getProperty(value: JsonElement, name: JsonElement): JsonElement =
        (value as? JsonObject)?.get(toString(name)) ?: JsonNull

    /**
     * Keys come back as string primitives; a non-object has no names.
     */
    override fun getPropertyNames(value: JsonElement): Collection<JsonElement> =
        (value as? JsonObject)?.keys?.map(::JsonPrimitive) ?: emptyList()

    override fun createNull(): JsonElement = JsonNull
    override fun createArray(elements: Collection<JsonElement>): JsonElement = JsonArray(elements.toList())
    override fun createString(str: String): JsonElement = JsonPrimitive(str)
    override fun createBoolean(b: Boolean): JsonElement = JsonPrimitive(b)
    /**
     * Keys become text through toString, so two keys with the same text collapse into one entry
     * and the later value wins.
     */
    override fun createObject(obj: Map<JsonElement, JsonElement>): JsonElement =
        JsonObject(obj.mapKeys { toString(it.key) })
    override fun createNumber(n: Double): JsonElement = JsonPrimitive(n)
    override fun createNumber(n: Long): JsonElement = JsonPrimitive(n)
}
