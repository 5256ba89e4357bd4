package extensions

import com.vladsch.flexmark.util.data.DataKey
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The report JSON that the template's expressions are searched against. */
object OptionsHolder {
    @JvmField
    val JSON_DATA = DataKey<JsonElement>("JSON_DATA", JsonObject(emptyMap()))
}
