/*
 * Sends a request asynchronously by launching sendRequest with the result handler on the IO
 * dispatcher, so send returns before the request finishes.
 */
package app.network4

import app.messaging.ResultHandler
import dispatch.DispatcherHolder
import scope.CoroutineScope
import scope.launch

internal class DefaultRequestSender : RequestSender {
    override fun send(
        params: HttpRequestParams,
        handler: ResultHandler,
    ) {
        val scope = CoroutineScope(
            DispatcherHolder.getInstance()
                .io()
        )
        scope.launch {
            sendRequest(params, handler)
        }
    }
}
