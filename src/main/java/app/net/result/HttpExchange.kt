/*
 * Models the outcome of one HTTP call as either a MessageExchange, with an optional message and
 * raw body, or a DataExchange with a decoded value, and both carry request and response metadata.
 * ExchangeFactory builds either kind with a blank request and a response code of -1, for results
 * made without a real call. toString renders a sectioned text report of request, response and
 * payload for logging.
 */
package app.net.result

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

sealed class HttpExchange<out T> {
    data class Request2(
        val url: String,
        val method: String,
        val headers: Map<String, String>,
    ) {
        override fun toString(): String = "Request(url=$url, method=$method, headers=$headers)"
    }

    /**
     * The default code of -1 is what every factory-built exchange carries.
     */
    data class Response2(
        val code: Int = -1,
        val headers: Map<String, String> = emptyMap(),
    ) {
        override fun toString(): String = "Response(code=$code, headers=$headers)"
    }

    abstract val request: Request2
    abstract val response: Response2

    data class MessageExchange(
        val message: String?,
        val body: String?,
        override val request: Request2,
        override val response: Response2,
    ) : HttpExchange<Nothing>()

    data class DataExchange<T>(
        val data: T,
        override val request: Request2,
        override val response: Response2,
    ) : HttpExchange<T>()

    object ExchangeFactory {
        fun createDefault(
            message: String? = null,
        ) = MessageExchange(
            message = message,
            body = null,
            request = HttpExchange.Request2("", "", emptyMap()),
            response = Response2(),
        )

        fun <T> createData(
            data: T,
        ) = DataExchange(
            data = data,
            request = Request2("", "", emptyMap()),
            response = Response2(),
        )
    }

    final override fun toString(): String = buildString {
        append("\n")

        val json = Json { prettyPrint = true }
        // Re-indents text that parses as a JSON object; anything else, such as a JSON array or
        // plain text, is returned unchanged.
        fun String.pretty(): String = try {
            json.encodeToString(JsonObject.serializer(), json.decodeFromString(JsonObject.serializer(), this))
        } catch (e: Throwable) {
            this
        }

        append("### REQUEST [${request.method}]\n")
        append("${request.url}\n")
        // Headers are written as a pretty JSON object with each value as a string primitive,
        // falling back to the map's own toString on error.
        append(
            "Headers: ${
                try {
                    json.encodeToString(JsonObject.serializer(), JsonObject(request.headers.mapValues { JsonPrimitive(it.value) }))
                } catch (e: Throwable) { request.headers.toString() }
            }",
        )

        append("\n\n### RESPONSE\n")
        append("Status Code: ${response.code}\n")
        append(
            "Headers: ${
                try {
                    json.encodeToString(JsonObject.serializer(), JsonObject(response.headers.mapValues { JsonPrimitive(it.value) }))
                } catch (e: Throwable) { response.headers.toString() }
            }",
        )

        append("\n\n### DATA\n")
        // Message results print the pretty body, if present, then the message; data results print
        // only the data's toString.
        when (val e = this@HttpExchange) {
            is MessageExchange -> {
                e.body?.let { append("${it.pretty()}\n") }
                append("\n### MESSAGE\n")
                append("${e.message}\n")
            }

            is DataExchange<*> -> {
                append("${e.data.toString()}\n")
            }
        }
    }
}
