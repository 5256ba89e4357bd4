/*
 * Serializes to the JSON filters value for true-link listings: the active and available flags,
 * plus a name:ilike entry when name is non-null.
 */
package app.query

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

open class ObbeVioNameFilter(
    val name: String?,
) {
    final override fun toString(): String = buildJsonObject {
        put("tl_true_links_active", JsonPrimitive(true))
        put("available", JsonPrimitive(true))
        if (name != null) {
            put("name:" + "ilike", JsonPrimitive(name))
        }
    }.toString()
}
