/*
 * A contract for sending request parameters to a result handler; because it is sealed, its
 * implementations stay in this module.
 */
package app.network4

import app.messaging.ResultHandler

internal sealed interface RequestSender {
    fun send(
        params: HttpRequestParams,
        handler: ResultHandler,
    )
}
