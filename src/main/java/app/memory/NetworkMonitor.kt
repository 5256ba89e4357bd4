/*
 * Ties an image-loading Effect to network and memory callbacks while holding it only weakly.
 * register builds one network observer: a connectivity-backed one only when settings enable
 * networking, ConnectivityManager is available and ACCESS_NETWORK_STATE is granted, otherwise a
 * no-op observer. It then records the observer's initial connectivity. Memory callbacks forward
 * trim levels to the loader's data source. Once the loader has been collected, any callback
 * unregisters. Every method is synchronized on the instance.
 */
package app.memory

import app.observer.NoOpNetworkObserver
import app.loader.Effect
import app.network.ConnectivityObserverImpl
import app.network.NetworkObserver
import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/** Observes network connectivity and memory callbacks. */
internal class NetworkMonitor(imageLoader: Effect) : ComponentCallbacks2 {

    /**
     * Weak so the monitor never keeps the loader alive; a null referent is the signal to tear
     * down.
     */
    val callbackRef = WeakReference(imageLoader)
    var unregistered = false

    var context: Context? = null
    var networkObserver: NetworkObserver? = null
    /**
     * Stays true until register reads the observer's state.
     */
    var connected = true

    @Synchronized
    fun register() {
        val imageLoader = callbackRef.get()
        if (imageLoader != null) {
            // The observer is created at most once; repeated register calls keep the first one.
            if (networkObserver == null) {
                val newNetworkObserver = imageLoader.run {
                    when {
                        settings.networkEnabled -> {
                            val connectivityManager =
                                ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                            when {
                                connectivityManager != null &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) ==
                                    PackageManager.PERMISSION_GRANTED -> try {
                                    // If construction throws, the code falls back to a no-op
                                    // observer so register does not fail.
                                    ConnectivityObserverImpl(connectivityManager, this@NetworkMonitor)
                                } catch (e: Exception) {
                                    NoOpNetworkObserver()
                                }
                                else -> NoOpNetworkObserver()
                            }
                        }
                        else -> NoOpNetworkObserver()
                    }
                }

                networkObserver = newNetworkObserver
                connected = newNetworkObserver.isConnected
            }
        } else {
            unregister()
        }
    }

    @Synchronized
    fun unregister() {
        // Makes unregister idempotent, so shutdown and callback removal run once.
        if (unregistered) return
        unregistered = true

        context?.unregisterComponentCallbacks(this)
        networkObserver?.shutdown()
        // After clearing, a later register finds null and only reaches this early return.
        callbackRef.clear()
    }

    @Synchronized
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (callbackRef.get() == null) unregister()
    }

    @Synchronized
    override fun onLowMemory() {
        // Low memory is treated as the most severe trim level.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    @Synchronized
    override fun onTrimMemory(level: Int) {
        val imageLoader = callbackRef.get()

        if (imageLoader == null) {
            unregister()
        } else {
            imageLoader.imageDataSource.value?.trimMemory(level)
        }
    }
}
