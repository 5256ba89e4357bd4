/*
 * Converts arbitrary Kotlin values into kotlinx.serialization JSON trees and offers helpers for
 * filling JSON object builders. toJsonElement walks maps, arrays, collections, pairs, triples and
 * map entries recursively, then encodes leaves through serializers looked up by the value's exact
 * runtime class; anything unmatched, including null, becomes JsonNull. Two configured Json
 * instances are also exposed for callers to encode and decode with.
 */
package app.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Writes properties even when they equal their declared defaults; all other settings keep the
 * library defaults.
 */
val lenientJson = Json {
    encodeDefaults = true
}

/**
 * When decoding, skips keys the target class does not declare and accepts non-strict input such as
 * unquoted strings.
 */
val permissiveJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

/** Built-in serializers indexed by type. */
private val serializersByType = mapOf(
    String::class to String.serializer(),
    Char::class to Char.serializer(),
    CharArray::class to CharArraySerializer(),
    Double::class to Double.serializer(),
    DoubleArray::class to DoubleArraySerializer(),
    Float::class to Float.serializer(),
    FloatArray::class to FloatArraySerializer(),
    Long::class to Long.serializer(),
    LongArray::class to LongArraySerializer(),
    Int::class to Int.serializer(),
    IntArray::class to IntArraySerializer(),
    Short::class to Short.serializer(),
    ShortArray::class to ShortArraySerializer(),
    Byte::class to Byte.serializer(),
    ByteArray::class to ByteArraySerializer(),
    Boolean::class to Boolean.serializer(),
    BooleanArray::class to BooleanArraySerializer(),
    Unit::class to Unit.serializer(),
    UInt::class to UInt.serializer(),
    ULong::class to ULong.serializer(),
    UByte::class to UByte.serializer(),
    UShort::class to UShort.serializer(),
)

/** Copy all items in a [JsonObject] to a [JsonObjectBuilder] */
fun JsonObjectBuilder.copyInto(obj: JsonObject) {
    // Keys already present in the builder are replaced by the values from obj.
    for ((key, value) in obj)
        put(key, value)
}

/** Puts [value] as a string, or "undefined" if it is null or empty. */
fun JsonObjectBuilder.putStringOrUndefined(key: String, value: CharSequence?) {
    // Null and "" both produce the literal string, so value "" yields {"key":"undefined"}.
    if (value.isNullOrEmpty())
        put(key, "undefined")
    else
        put(key, value.toString())
}

/** Converts maps, arrays, collections, pairs, triples, map entries and built-in types to a [JsonElement]; anything else becomes [JsonNull]. */
fun Any?.toJsonElement(): JsonElement = when (this) {
    is Map<*, *> -> buildJsonObject {
        for ((k, v) in this@toJsonElement) {
            // A non-String key throws ClassCastException; the cast also lets k be used as a String
            // below.
            k as String
            // Values that are already JsonElement are kept as they are instead of being converted
            // again.
            put(k, (v as? JsonElement) ?: v.toJsonElement())
        }
    }
    is Array<*> -> buildJsonArray {
        for (e in this@toJsonElement) {
            add(e as? JsonElement ?: e.toJsonElement())
        }
    }
    is Collection<*> -> buildJsonArray {
        for (e in this@toJsonElement) {
            add(e as? JsonElement ?: e.toJsonElement())
        }
    }
    is Pair<*, *> -> {
        val f = first.toJsonElement()
        val s = second.toJsonElement()
        buildJsonObject {
            put("first", f)
            put("second", s)
        }
    }
    is Triple<*, *, *> -> {
        val f = first.toJsonElement()
        val s = second.toJsonElement()
        val t = third.toJsonElement()
        buildJsonObject {
            put("first", f)
            put("second", s)
            put("third", t)
        }
    }
    is Map.Entry<*, *> -> {
        val k = key.toJsonElement()
        val v = value.toJsonElement()
        buildJsonObject {
            put("key", k)
            put("value", v)
        }
    }
    else -> {
        @Suppress("UNCHECKED_CAST")
        val serializer = this?.let { serializersByType[it::class] } as? KSerializer<Any?>
        if (serializer != null) {
            // Encodes with the default Json instance, not lenientJson or permissiveJson.
            Json.encodeToJsonElement(serializer, this)
        } else {
            JsonNull
        }
    }
}
