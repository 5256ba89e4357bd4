/*
 * Shows the maintenance UI through setContent with the injected logger. RenderContent wraps the
 * holder's content in a resolution section.
 */
package com.zendaren.android.maintenance

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.navigation.LocalizedBaseActivity
import app.ui.resolution.ResolutionSection
import logging.Logger2
import maintenance.ui.ComposableHolder
import maintenance.ui.MaintenanceActivityInjector
import maintenance.ui.MaintenanceContent
import ui.setContent

/**
 * Shows the service status page while the service is down.
 */
class MaintenanceActivity : LocalizedBaseActivity() {

    lateinit var logger: Logger2

    /**
     * The superclass is injected first, then this activity's own fields.
     */
    override fun inject() {
        super.inject()
        (generatedComponent() as MaintenanceActivityInjector).injectMaintenanceActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the lateinit logger, so injection must already have run when onCreate is called.
        setContent(this, logger) { MaintenanceContent(this)() }
    }

    @Composable
    fun RenderContent() {
        ResolutionSection(content = ComposableHolder.content)
    }
}
