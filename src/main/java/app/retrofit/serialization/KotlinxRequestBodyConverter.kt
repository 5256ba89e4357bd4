/*
 * Encodes an outgoing body to JSON text with the given serializer and Json, then wraps it as an
 * OkHttp request body tagged with the factory's content type.
 */
package app.retrofit.serialization

import app.retrofit.serialization.SerializationHolder.JsonHolder
import kotlinx.serialization.KSerializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

internal class KotlinxRequestBodyConverter<T>(
    private val contentType: MediaType,
    private val serializer: KSerializer<T>,
    private val format: JsonHolder
) : Converter<T, RequestBody> {

    /**
     * The whole JSON string is built in memory before the body exists, so any encoding error is
     * thrown here.
     */
    override fun convert(value: T): RequestBody = format.json
        .encodeToString(
            serializer = serializer,
            value = value,
        )
        .toRequestBody(contentType)

}
