/*
 * Checks that a maintenance flag in remote config diverts the launch from InitActivity to
 * MaintenanceActivity, whose one button opens the status site in a browser. The flag is set before
 * each test and removed after it, and the maintenance intent is launched in its own scenario.
 */
package com.zendaren.android

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendaren.android.maintenance.MaintenanceActivity
import com.zendaren.android.navigation.init.InitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The maintenance page: remote config's maintenanceMode sends the launch to the service status page. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceLaunchTest {
    @get:Rule
    val app = AppDriver()

    @Before
    fun setUp() {
        // Set before InitActivity launches, since the launch is what reads the flag.
        FirebaseRemoteConfig.getInstance().serverValues["maintenanceMode"] = true
    }

    @After
    fun tearDown() {
        // The remote config instance is shared across tests, so the flag is removed to keep later
        // launches out of maintenance.
        FirebaseRemoteConfig.getInstance().serverValues.remove("maintenanceMode")
    }

    @Test
    fun maintenanceModeShowsTheStatusPageWhichOpensTheStatusSite() {
        var page: Intent? = null
        ActivityScenario.launch(InitActivity::class.java).use { page = app.startedActivity() }
        assertEquals(MaintenanceActivity::class.java.name, page!!.component?.className)
        ActivityScenario.launch<MaintenanceActivity>(page).use {
            app.reach("Service status")
            app.reach("We are working on it")
            app.reach("The service is down for maintenance at the moment.")
            // The page's one action opens the status site in a browser tab.
            app.tap("Open the status page")
            val site = app.startedActivity()
            assertEquals(Intent.ACTION_VIEW, site.action)
            assertEquals("https://status.service.example", site.dataString)
        }
    }
}
