/*
 * Converts a failed message exchange into a Throwable through toNetworkThrowable.
 */
package app.net.result

internal object MessageMapper : (HttpExchange.MessageExchange) -> Throwable {
    override fun invoke(it: HttpExchange.MessageExchange): Throwable {
        return it.toNetworkThrowable()
    }
}
