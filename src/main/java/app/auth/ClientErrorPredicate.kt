/*
 * Matches exchanges whose response code is a 4xx client error, 400 through 499 inclusive.
 */
package app.auth

import app.net.result.HttpExchange

object ClientErrorPredicate: (HttpExchange.MessageExchange) -> Boolean {

    override fun invoke(exchange: HttpExchange.MessageExchange): Boolean {
        val code = exchange.response.code
        return code in (400..<500)
    }
}
