/*
 * Recursively turns nested maps and lists into values a JSON layer accepts, and also serves as a
 * ValueProvider.
 */
package app.analytics

import com.google.android.gms.internal.measurement.zzng
import content.ValueProvider
import kotlinx.serialization.json.JsonNull

class ValueConverter : ValueProvider {

    /** Converts [value] to a Json compatible type */
    fun toJsonCompatible(value: Any?): Any? {
        return when {
            value == null -> JsonNull
            value is Map<*, *> -> {
                value.mapValues { (_, value) -> toJsonCompatible(value) }
            }

            value is List<*> -> {
                value.map { element -> toJsonCompatible(element) }
            }

            else -> value
        }
    }

    override fun zza(): Any {
        return zzng.zzao().toInt()
    }
}
