/*
 * Builds a Retrofit instance with KotlinxConverterFactory as its converter, then looks converters
 * up through Retrofit to encode a request body and decode a response body.
 */
package app.retrofit.serialization

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class KotlinxConverterFactoryTest {

    @Serializable
    data class Credit(val amount: Int, val note: String? = null)

    /**
     * build() requires a base URL, but no request is ever sent; ignoreUnknownKeys lets the
     * response's "extra" key be dropped.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(
            KotlinxConverterFactory(
                "application/json".toMediaType(),
                SerializationHolder.JsonHolder(Json { ignoreUnknownKeys = true })
            )
        )
        .build()

    @Test
    fun bodiesRoundTripThroughTheJsonFormat() {
        val request = retrofit.requestBodyConverter<Credit>(Credit::class.java, emptyArray(), emptyArray())
            .convert(Credit(5))!!
        val buffer = Buffer().also { request.writeTo(it) }
        // The null default of note is left out because kotlinx Json does not encode default values
        // unless configured to.
        assertEquals("""{"amount":5}""", buffer.readUtf8())
        // Only type and subtype are compared, so a charset parameter on the content type would not
        // fail the check.
        assertEquals("application/json", request.contentType()!!.let { "${it.type}/${it.subtype}" })

        val response = retrofit.responseBodyConverter<Credit>(Credit::class.java, emptyArray())
            .convert("""{"amount":3,"note":"gift","extra":true}""".toResponseBody())
        assertEquals(Credit(3, "gift"), response)
    }
}
