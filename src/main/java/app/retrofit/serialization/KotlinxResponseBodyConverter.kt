/*
 * Decodes a response body by reading it fully into a string and parsing it with the held Json and
 * serializer.
 */
package app.retrofit.serialization

import app.retrofit.serialization.SerializationHolder.JsonHolder
import kotlinx.serialization.KSerializer
import okhttp3.ResponseBody
import retrofit2.Converter

internal class KotlinxResponseBodyConverter<T>(
    private val serializer: KSerializer<T>,
    private val format: JsonHolder
) : Converter<ResponseBody, T> {
    /**
     * string() reads the entire body into memory; malformed JSON or a mismatched shape makes
     * decodeFromString throw.
     */
    override fun convert(value: ResponseBody): T = format.json.decodeFromString(
        deserializer = serializer,
        string = value.string()
    )
}
