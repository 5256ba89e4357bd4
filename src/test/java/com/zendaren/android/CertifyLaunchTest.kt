package com.zendaren.android

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.address.acquisition.AddressAcquisitionData
import app.navigation.ApplicationComponent2
import backend.BackendStandIn
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.createEmptyComposeRule

/**
 * The core certification journey from the launcher, against the backend, sign-in and Places stand-ins:
 * the catalogue, a flow's intro, the location gate, its one group's address field, the settings step,
 * the report step (its PDF printed through ReportPrintShadow) with its price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReportPrintShadow::class])
class CertifyLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)

    @Before
    fun setUp() {
        app.startStandIns(backend)
        Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", LatLng(44.49, 11.34), null)
    }

    @After
    fun tearDown() {
        Places.directory.clear()
        backend.stop()
    }

    @Test
    fun catalogueFlowGroupAndSettingsSaveTheDraftAndPriceItsReport() {
        app.signIn()
        app.launchMain(app.launcher(), "Lakeside Insurance") {
            compose.onNodeWithContentDescription("Certification").performClick()
            app.tap("Home damage")
            app.reach("Certify the home damage.")
            compose.onAllNodesWithText("Start")[0].performClick()
            app.reach("Allow location")
            app.tap("Not now")
            app.tap("Enter another address")
            compose.onNode(hasSetTextAction()).performTextInput("Via Roma")
            app.tap("Bologna")
            app.reach("Change address")
            app.tap("Continue")
            app.reach("Certification settings")
            compose.onNode(hasSetTextAction()).performTextInput("Kitchen flood")
            app.reach("Kitchen flood")
            val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
            val drafts = component.draftStoreProvider.get().getDraftsInGroup("tl-home-damage")
            // The intro also leaves an empty draft in progress, which its next opening deletes.
            val saved = drafts.single { it.draftFlow.value.isNotEmpty() }
            assertEquals("p1", (saved.draftFlow.value["place"]?.get("address") as AddressAcquisitionData).googlePlaceId)
            assertEquals("Kitchen flood", saved.titleFlow.value)
            // The report step: the report is built and printed, and priced (a workspace's flow costs nothing).
            app.tap("Continue")
            app.reach("Certification price: 0 credits")
            assertTrue(ReportPrintShadow.lastHtml, "<h1>Home damage</h1>" in ReportPrintShadow.lastHtml)
            // Certifying from here sometimes stays on "Certifying…" (under investigation), so the journey stops at the report.
        }
    }
}
