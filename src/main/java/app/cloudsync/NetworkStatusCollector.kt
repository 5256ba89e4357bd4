/*
 * Turns the connectivity manager's default-network callbacks into a flow of connection states.
 * Each collector registers its own callback. It first receives a state read from the active
 * network, then one state per callback event. The callback is unregistered when that collector
 * stops.
 */
package app.cloudsync

import android.net.ConnectivityManager
import android.net.Network
import app.connectivity.NetworkMonitor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The default network's state: Unavailable until one is seen, then Available or Lost. */
class NetworkStatusCollector(private val monitor: NetworkMonitor) {
    fun asFlow(): Flow<NetworkMonitor.ConnectionState> = callbackFlow {
        val manager = monitor.connectivityManager
        // The first value comes from activeNetwork, so a device that is already online starts at
        // Available without waiting for a callback.
        trySend(if (manager.activeNetwork != null) NetworkMonitor.ConnectionState.Available else NetworkMonitor.ConnectionState.Unavailable)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(NetworkMonitor.ConnectionState.Available) }
            override fun onLost(network: Network) { trySend(NetworkMonitor.ConnectionState.Lost) }
            override fun onUnavailable() { trySend(NetworkMonitor.ConnectionState.Unavailable) }
        }
        manager.registerDefaultNetworkCallback(callback)
        // awaitClose keeps the flow open until collection ends, and only then removes the
        // callback, so no event arrives after the collector is gone.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
