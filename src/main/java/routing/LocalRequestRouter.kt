package routing

import android.webkit.WebResourceResponse

/**
 * Routes the print WebView's requests for a local domain and path prefix to a handler.
 */
class LocalRequestRouter(val routes: List<Route>) {
    interface ResponseHandler {
        fun handle(path: String): WebResourceResponse
    }

    class Route(val domain: String, val path: String, val handler: ResponseHandler)
}
