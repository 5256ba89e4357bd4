/*
 * Retrofit adapter factory for methods declared to return Call<HttpExchange<T>>. For any other
 * return type it returns null, so Retrofit tries its other factories; otherwise it builds an
 * adapter whose response type is T.
 */
package network.result

import app.net.result.HttpExchange
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResultCallAdapterFactory(
    private val json: Json
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        return when {
            getRawType(returnType) != Call::class.java -> null
            getRawType(
                    getParameterUpperBound(
                        0,
                        returnType as ParameterizedType
                    )
                ) != HttpExchange::class.java -> null
            else -> getParameterUpperBound(
                0,
                (getParameterUpperBound(
                    0,
                    returnType
                ) as? ParameterizedType)
                    ?: error(
                        message = "NetworkIOResult must be parameterized"
                    )
            ).let {
                NetworkResultCallAdapter<Any>(
                    json = json,
                    type = it
                )
            }
        }
    }
}
