/*
 * Plugs kotlinx.serialization into Retrofit by building a converter for each request or response
 * body type. The factory looks up a serializer for the type in the held Json's serializers module.
 * It then hands that serializer and the same Json to the converter, so encoding and decoding share
 * one configuration.
 */
package app.retrofit.serialization

import app.retrofit.serialization.SerializationHolder.JsonHolder
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class KotlinxConverterFactory(
    private val contentType: MediaType,
    private val format: JsonHolder
) : Converter.Factory() {

    /**
     * Never returns null, so Retrofit uses this factory for every body type it reaches. A type
     * with no serializer in the module makes the lookup throw instead of falling through to
     * another factory.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = KotlinxRequestBodyConverter(
        contentType = contentType,
        serializer = format.json.serializersModule.serializer(type),
        format = format
    )

    /**
     * Uses the same lookup as requests, so response types need a serializer in the same module.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = KotlinxResponseBodyConverter(
        serializer = format.json.serializersModule.serializer(type),
        format = format
    )

}
