/*
 * Extension helpers unwrap an HttpExchange: a DataExchange yields its data, while a
 * MessageExchange yields null, a thrown MessageMapper, or a NetworkThrowable.
 */
package app.net.result

public fun <T : Any> HttpExchange<T>.getOrNull(): T? = when(this){
    is HttpExchange.DataExchange -> data
    is HttpExchange.MessageExchange -> null
}

public fun <T> HttpExchange<T>.getOrThrow(): T = when(this){
    is HttpExchange.DataExchange -> data
    is HttpExchange.MessageExchange -> throw MessageMapper(this)
}

public fun HttpExchange.MessageExchange.toNetworkThrowable(): NetworkThrowable = NetworkThrowable(this)
