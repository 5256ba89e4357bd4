package app.query

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

open class CertifiedNameFilter(
    val name: String?,
) {
    final override fun toString(): String = buildJsonObject {
        put("tl_true_links_active", JsonPrimitive(true))
        put("available", JsonPrimitive(true))
        // This key, absent from ObbeVioNameFilter, is the only difference between the two
        // filters.
        put("crt_certifications.id:is_null", JsonPrimitive(""))
        if (name != null) {
            put("name:" + "ilike", JsonPrimitive(name))
        }
    }.toString()
}
