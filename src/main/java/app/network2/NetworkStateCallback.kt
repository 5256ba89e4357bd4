/*
 * Turns system network callbacks into changes on the listener's account: becoming available clears
 * the offline flag and flushes, and being lost sets the flag. Nothing happens while the monitor
 * has no listener.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import core.AccountType

class NetworkStateCallback(
    val monitor: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // The listener is read when each event arrives, so setting or clearing it on the monitor
        // affects the next callback.
        val listener = monitor.listener ?: return
        val account: AccountType = listener.account
        account.logger.debug("AndroidNetworkListener, onNetworkAvailable.")
        account.connection.offline = false
        account.flush()
    }

    override fun onLost(network: Network) {
        val listener = monitor.listener ?: return
        val account: AccountType = listener.account
        account.logger.debug("AndroidNetworkListener, onNetworkUnavailable.")
        account.connection.offline = true
    }
}
