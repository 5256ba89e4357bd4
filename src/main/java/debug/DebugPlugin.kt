/*
 * Defines a debug tool hook whose network interceptor is nullable, so callers must handle its
 * absence.
 */
package debug

import com.pluto.plugins.network.okhttp.PlutoOkhttpInterceptor
import com.zendaren.android.ZendaRenApplication

interface DebugPlugin {
    fun setup()
    fun install(application: ZendaRenApplication)
    fun isActive(): Boolean
    fun getInterceptor(): PlutoOkhttpInterceptor.Companion?
}
