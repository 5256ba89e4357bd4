/*
 * Sets up push messaging. It prefers analytics and token registrar overrides from the hub and
 * otherwise uses the defaults. It registers a handler that publishes new tokens on the event bus.
 * It then starts a coroutine that feeds created activities' intent extras to analytics. The
 * analytics field is set during construction, so it is ready before initialize launches
 * collection.
 */
package app.messaging

import analytics.AnalyticsService
import analytics.DefaultAnalytics
import core.ModuleHub
import kotlinx.coroutines.launch
import modules.ModuleConfigInterface
import modules.ModuleInterface
import policy.RestartPolicy
import token.TokenRegistrar
import token.TokenRegistrarImpl

/**
 * Wires FCM push notifications into the app.
 */
class MessagingModule : ModuleInterface {

    private val moduleConfig = ModuleConfig(RestartPolicy.ACTIVITY_PREVENT_RESTART)

    // A registered override wins over the default implementation.
    val analytics: AnalyticsService =
        (ModuleHub.overrides[AnalyticsService::class.java.name] as? AnalyticsService) ?: DefaultAnalytics()
    private val messaging = ModuleHub.lifecycleTracker()

    override fun getModuleConfig(): ModuleConfigInterface = moduleConfig
    override fun getModuleName(): String = "MessagingPushFCM"

    override fun initialize() {
        val hub = ModuleHub.services()
        // If no TokenRegistrar override is registered under its class name, the default built from
        // the hub context is used.
        val provider = (hub.overrides[TokenRegistrar::class.java.name] as? TokenRegistrar)
            ?: TokenRegistrarImpl(hub.context())
        provider.register(TokenHandler)

        val collector = LifecycleCollector(this)
        // Each initialize call launches another collector, which runs in the tracker's scope until
        // the event flow ends or the scope is cancelled.
        messaging.scope.launch {
            collector.collect(this, messaging.eventChannel)
        }
    }
}
