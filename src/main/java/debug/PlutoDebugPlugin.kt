/*
 * Implements DebugPlugin by gating on FeatureFlags.isEnabled. When the flag is off, isActive
 * returns false and no interceptor is supplied; when it is on, the Pluto OkHttp interceptor
 * companion is returned.
 */
package debug

import com.pluto.plugins.network.okhttp.PlutoOkhttpInterceptor
import com.zendaren.android.ZendaRenApplication
import config.FeatureFlags

class PlutoDebugPlugin : DebugPlugin {
    override fun setup() {}

    override fun install(application: ZendaRenApplication) {
        if (FeatureFlags.isEnabled) {
            LinkedHashSet<Any>()
        }
    }

    override fun isActive(): Boolean = FeatureFlags.isEnabled

    override fun getInterceptor(): PlutoOkhttpInterceptor.Companion? {
        return if (FeatureFlags.isEnabled) {
            PlutoOkhttpInterceptor
        } else {
            null
        }
    }

}
