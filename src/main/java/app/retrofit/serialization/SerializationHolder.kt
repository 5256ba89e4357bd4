/*
 * Wraps the configured Json so converters receive it through one sealed type.
 */
package app.retrofit.serialization

import kotlinx.serialization.json.Json

sealed class SerializationHolder {

    class JsonHolder(val json: Json) : SerializationHolder()

}
