package app.connectivity

import android.content.Context
import android.net.ConnectivityManager

/** The device's connectivity, as the cloud-sync status shows it. */
class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    enum class ConnectionState { Available, Unavailable, Lost }
}
