/*
 * Holds one language's ISO code and translations parsed from JSON; Expose lets Gson read these
 * fields but never write them.
 */
package com.lokalise.sdk.api.poko

import com.google.gson.annotations.Expose as JsonExpose
import com.google.gson.annotations.SerializedName as JsonName

data class LanguageTranslations(
    @JsonExpose(deserialize = true, serialize = false)
    @JsonName("iso")
    val iso: String,

    @JsonExpose(deserialize = true, serialize = false)
    @JsonName("items")
    val translations: List<Translation>,

    @JsonExpose(deserialize = true, serialize = false)
    @JsonName("is_default")
    private val _default: Int
) {
    /**
     * Only exactly 1 marks the default language; 0 or any other number gives false.
     */
    val isDefault: Boolean
        get() = _default == 1
}
