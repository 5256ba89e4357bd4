package com.zendaren.android

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.net.result.Outcome
import backend.BackendStandIn
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zendaren.android.navigation.init.InitActivity
import fenlelia.FlowAction
import fenlelia.FenleLiaEventSource
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.createEmptyComposeRule
import java.io.File

/**
 * The app's own services from its start, against the backend and sign-in stand-ins: Sentry's
 * reports carry the signed-in user, leaving the app and coming back is written to the open flow's
 * event log, and images (SVG too) load through the app's image loader.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppServicesLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val application get() = RuntimeEnvironment.getApplication() as ZendaRenApplication

    @Before
    fun setUp() {
        app.startStandIns(backend)
    }

    @After
    fun tearDown() {
        Sentry.close()
        backend.stop()
    }

    @Test
    fun signingInPutsTheUserOnSentrysReports() {
        // The app started Sentry with its manifest's DSN, empty here (the outside service): Sentry
        // stays off. The test's own DSN (never sent to) lets the scope be read.
        Sentry.init({ it.dsn = "https://key@sentry.invalid/1" }, true)
        app.signIn()
        ActivityScenario.launch<InitActivity>(app.launcher()).use {
            app.reach("Lakeside Insurance")
            var user: User? = null
            app.settle { Sentry.configureScope { scope -> user = scope.user }; user != null }
            assertEquals("anna@example.com", user?.email)
            assertTrue(user?.id.orEmpty().isNotEmpty())
        }
    }

    @Test
    fun leavingTheAppAndComingBackIsWrittenToTheOpenFlowsEvents() {
        app.signIn()
        ActivityScenario.launch<InitActivity>(app.launcher()).use { init ->
            app.tap("Lakeside Insurance")
            ActivityScenario.launch<MainActivity>(app.startedActivity()).use { main ->
                app.settle { compose.onAllNodesWithContentDescription("Profile").fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithContentDescription("Certification").performClick()
                app.tap("Home damage")
                app.reach("Certify the home damage.")
                // The user leaves the app (every activity stopped) and comes back to the flow.
                init.moveToState(Lifecycle.State.CREATED)
                main.moveToState(Lifecycle.State.CREATED)
                main.moveToState(Lifecycle.State.RESUMED)
                app.reach("Certify the home damage.")
                val steps = (application.fenleLia.getSteps() as Outcome.Success).data
                val lifecycle = steps.filter { it.event == FlowAction.DidEnterBackground || it.event == FlowAction.DidEnterForeground }
                assertEquals(listOf(FlowAction.DidEnterBackground, FlowAction.DidEnterForeground), lifecycle.map { it.event })
                assertTrue(lifecycle.all { it.source == FenleLiaEventSource.SYSTEM })
            }
        }
    }

    @Test
    fun anSvgImageLoadsThroughTheAppsImageLoader() {
        val svg = File(application.cacheDir, "icon.svg").apply {
            writeText("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\"><rect width=\"24\" height=\"24\" fill=\"#0a0\"/></svg>")
        }
        // Off the main thread, which the loader posts to and the test's settle runs.
        val result = CoroutineScope(Dispatchers.IO).async {
            Coil.imageLoader(application).execute(ImageRequest.Builder(application).data(svg).build())
        }
        app.settle { result.isCompleted }
        assertTrue("${result.getCompleted()}", result.getCompleted() is SuccessResult)
    }
}
