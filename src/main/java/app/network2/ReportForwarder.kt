/*
 * A callable wrapper that passes invokeQName and helpUrls unchanged to the receiver's track
 * method.
 */
package app.network2

import platform.AndroidAccount

class ReportForwarder(private val receiver: AndroidAccount) {
    operator fun invoke(invokeQName: String, helpUrls: Map<String, Any?>?) {
        receiver.track(invokeQName, helpUrls)
    }
}
