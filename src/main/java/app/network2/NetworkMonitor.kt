/*
 * Holds a logger and a mutable listener that NetworkStateCallback reads on every network event.
 */
package app.network2

import android.content.Context
import connectivity.ConnectivityPlugin
import logging2.Logger2

class NetworkMonitor(
    context: Context,
    val logger: Logger2
) {
    var listener: ConnectivityPlugin.Listener? = null
}
