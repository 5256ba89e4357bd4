/*
 * Acts as a configuration block that sets up an analytics Configuration in place. Batching values
 * are fixed, while plugins, write key, API host and the plugin come from the constructor
 * arguments. Existing settings keep their plan, edge function, middleware, metrics and consent
 * values, but their integrations object is replaced by one holding only the single destination
 * entry. Without existing settings, a new Settings is built that holds only that entry.
 */
package app.analytics

import analytics2.Analytics
import com.segment.analytics.kotlin.core.Settings
import kotlinx.serialization.json.buildJsonObject
import pipeline.PipelineConfig
import tracking.Configuration
import tracking.IntegrationDefaults

/** Applies fixed defaults and the pipeline values to an analytics [Configuration]. */
class SettingsConfigurator(
    private val config: PipelineConfig,
    private val plugin: Analytics.Plugin
) : (Configuration) -> Unit {
    override fun invoke(analyticsConfig: Configuration) {
        analyticsConfig.apply {
            flushAt = 20

            flushInterval = 30

            plugins = config.plugins

            autoAddSegmentDestination = false

            settings =
                settings?.run {
                    Settings(
                        buildJsonObject {
                            put("Customer.io Data Pipelines", IntegrationDefaults.destinationSettings)
                        },
                        plan = plan,
                        edgeFunction = edgeFunction,
                        middlewareSettings = middlewareSettings,
                        metrics = metrics,
                        consentSettings = consentSettings
                    )
                } ?: Settings(
                    buildJsonObject {
                        put("Customer.io Data Pipelines", IntegrationDefaults.destinationSettings)
                    }
                )

            enable = true
            writeKey = config.writeKey
            apiHost = config.apiHost
            // Qualified with the outer class because the receiver has its own plugin property,
            // which an unqualified name would resolve to.
            this.plugin = this@SettingsConfigurator.plugin
        }
    }
}
