/*
 * Wraps a failed HTTP message exchange as a Throwable carrying the exchange's message.
 */
package app.net.result

public data class NetworkThrowable(val error: HttpExchange.MessageExchange) : Throwable(error.message)
