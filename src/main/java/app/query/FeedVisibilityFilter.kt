/*
 * Builds the filters value for category listings as a JSON object that always sets active to true.
 * Home and explore are true unless masked out, and legacy follows the argument.
 */
package app.query

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

// {"active":true,"home":true,"explore":true,"legacy":false}
class FeedVisibilityFilter(
    legacy: Boolean?,
    unsetFields: Int,
) {
    // Bits 1, 2 and 4 of unsetFields leave home, explore and legacy unset
    val home: Boolean? = if ((unsetFields and 1) != 0) null else true
    val explore: Boolean? = if ((unsetFields and 2) != 0) null else true
    /**
     * A null legacy argument also leaves the key out. For example, legacy=false with unsetFields=1
     * gives active true, explore true and legacy false, with no home key.
     */
    val legacy: Boolean? = if ((unsetFields and 4) != 0) null else legacy

    override fun toString(): String = buildJsonObject {
        put("active", JsonPrimitive(true))
        if (home != null) {
            put("home", JsonPrimitive(home))
        }
        if (explore != null) {
            put("explore", JsonPrimitive(explore))
        }
        if (legacy != null) {
            put("legacy", JsonPrimitive(legacy))
        }
    }.toString()
}
