/*
 * Does the same forwarding as ReportForwarder: invoking it calls track on the receiver with both
 * arguments unchanged.
 */
package app.network2

import platform.AndroidAccount

class ReportForwarderAlt(private val receiver: AndroidAccount) {
    operator fun invoke(invokeQName: String, helpUrls: Map<String, Any?>?) {
        receiver.track(invokeQName, helpUrls)
    }
}
