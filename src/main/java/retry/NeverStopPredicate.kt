/*
 * Default stop predicate for retryWithState: returning false keeps retrying every message
 * exchange.
 */
package retry

import app.net.result.HttpExchange.MessageExchange

public val NeverStopPredicate: (MessageExchange) -> Boolean = { false }
