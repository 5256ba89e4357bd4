/*
 * Wraps a Retrofit Call so that both delegate callbacks answer through callback.onResponse with a
 * successful Response carrying an HttpExchange. A 2xx response with a body becomes DataExchange. A
 * non-2xx code or a null body becomes MessageExchange, holding the raw error text and a message
 * decoded from it. A transport failure becomes MessageExchange with the exception message and an
 * empty response. The other Call methods delegate, and clone wraps a clone of the delegate.
 */
package network.result

import app.net.result.HttpExchange
import kotlinx.serialization.json.Json
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NetworkResultCall<R: Any>(
    private val json: Json,
    private val delegate: Call<R>
) : Call<HttpExchange<R>> {

    override fun enqueue(
        callback: Callback<HttpExchange<R>>
    ) = delegate.enqueue(
        object : Callback<R> {

            override fun onFailure(
                call: Call<R>,
                throwable: Throwable
            ) = with(throwable) {
                // message is the throwable's message and may be null. Response2() is built with
                // its default values, since no HTTP response exists.
                val failure = HttpExchange.MessageExchange(
                    message = message,
                    body = null,
                    request = call.request().run {
                        HttpExchange.Request2(
                            url = url.toString(),
                            method = method,
                            headers = headers.toMap()
                        )
                    },
                    response = HttpExchange.Response2()
                )

                callback.onResponse(
                    this@NetworkResultCall,
                    Response.success(failure)
                )
            }

            override fun onResponse(
                call: Call<R>,
                response: Response<R>
            ) = with(response.raw()) {
                // This is the request OkHttp actually sent, taken from response.raw(). It can
                // differ from call.request(), for example after redirects.
                val raw_request = request.run {
                    HttpExchange.Request2(
                        url = url.toString(),
                        method = method,
                        headers = headers.toMap()
                    )
                }
                // toMap keeps only the last value when a header name is repeated.
                val raw_response = HttpExchange.Response2(
                    code = code,
                    // Header names are case-insensitive: readers look them up in lower case.
                    headers = headers.toMap().toSortedMap(String.CASE_INSENSITIVE_ORDER)
                )
                val result = response.body()
                when {
                    // A 2xx response with a null body, such as 204 No Content, falls to the else
                    // branch and becomes MessageExchange.
                    isSuccessful && result!= null -> {

                        HttpExchange.DataExchange(
                            data = result,
                            request = raw_request,
                            response = raw_response
                        )
                    }
                    else -> {
                        // The error body can be read only once. Its raw text is kept and passed on
                        // as body.
                        val raw = response
                            .errorBody()
                            ?.string()
                        // A body that does not decode as GenericErrorBody with the configured json
                        // gives null instead of throwing. For example, {"message":"Not found"}
                        // gives "Not found".
                        val message = raw?.let { source ->
                            runCatching {
                                json.decodeFromString(
                                    GenericErrorBody.serializer(),
                                    source
                                ).message
                            }
                        }?.getOrNull()
                        HttpExchange.MessageExchange(
                            message = message,
                            body = raw,
                            request = raw_request,
                            response = raw_response
                        )
                    }
                }.let {
                    // Wrapped in Response.success, so callers see every outcome as a success and
                    // tell cases apart by the HttpExchange subtype.
                    callback.onResponse(
                        this@NetworkResultCall,
                        Response.success(it)
                    )
                }
            }
        }
    )

    // Only asynchronous use through enqueue is supported.
    override fun execute(): Response<HttpExchange<R>> {
        throw UnsupportedOperationException()
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    /**
     * The copy shares json and wraps a fresh clone of the delegate, so it can be enqueued again.
     */
    override fun clone(): Call<HttpExchange<R>> {
        return NetworkResultCall(
            json = json,
            delegate = delegate.clone()
        )
    }

    override fun request(): okhttp3.Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun cancel() {
        delegate.cancel()
    }
}
