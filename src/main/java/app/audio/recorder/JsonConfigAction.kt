/*
 * Configures a Json builder to produce pretty-printed, indented output.
 */
package app.audio.recorder

import kotlinx.serialization.json.JsonBuilder

object JsonConfigAction : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.prettyPrint = true
    }
}
