package app.report

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        // Only ignoreUnknownKeys is set; every other setting is left unchanged.
        json.ignoreUnknownKeys = true
    }
}
