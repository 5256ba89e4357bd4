/*
 * Sets Sentry options at init. Debug output follows DebugOptions.allowDarkMode, the environment is
 * fixed to production, and events pass through SentryBeforeSend before sending.
 */
package app.monitoring

import app.debug.DebugOptions
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsConfigurator : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.apply {
            isDebug = DebugOptions.allowDarkMode
            environment = "production"
            setBeforeSend(SentryBeforeSend())
        }
    }
}
