/*
 * Tells Retrofit which body type to convert, namely the inner type passed in, and wraps each Call
 * in a NetworkResultCall that uses the same json.
 */
package network.result

import app.net.result.HttpExchange
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class NetworkResultCallAdapter<R: Any>(
    private val json: Json,
    private val type: Type
) : CallAdapter<R, Call<HttpExchange<R>>> {

    override fun responseType(): Type {
        return type
    }

    override fun adapt(call: Call<R>): Call<HttpExchange<R>> {
        return NetworkResultCall(
            json = json,
            delegate = call
        )
    }
}
