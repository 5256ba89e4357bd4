package com.zendaren.android

import android.os.Bundle
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.net.result.Outcome
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.zendaren.android.navigation.init.InitActivity
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import fenlelia.FenleLiaEventSource
import fenlelia.FlowAction
import io.sentry.Sentry
import io.sentry.protocol.User
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's own services from its start, against the backend and sign-in stand-ins: Sentry's
 * reports carry the signed-in user (its initializer started by the application), leaving the app and
 * coming back is written to the open flow's event log, images (SVG too) load through the app's image loader, and a tap in the catalogue
 * reaches the analytics sink, signing in sets the analytics user, and the push token reaches the backend.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppServicesLaunchTest {
    @get:Rule
    val app = AppDriver()
    private val compose = app.compose
    private val application get() = RuntimeEnvironment.getApplication() as ZendaRenApplication

    @After
    fun tearDown() {
        Sentry.close()
    }

    @Test
    fun signingInPutsTheUserOnSentrysReports() {
        // The application starts SentryInitializer with its first activity. The manifest's DSN is
        // empty (the outside service), so Sentry stays off; the test's own DSN (never sent to),
        // set once the app has started, lets the scope be read. Then the user logs in with e-mail.
        ActivityScenario.launch<InitActivity>(app.launcher()).use {
            app.tap("Log in")
            assertFalse(Sentry.isEnabled())
            Sentry.init({ it.dsn = "https://key@sentry.invalid/1" }, true)
            app.tap("Log in with email")
            app.reach("Forgot your password?")
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("anna@example.com")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("anna-secret")
            compose.onNode(hasClickAction() and hasText("Log in")).performClick()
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
                app.settle { compose.onAllNodes(app.tab("Profile")).fetchSemanticsNodes().isNotEmpty() }
                app.openFlow("Home damage")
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
            Coil.imageLoader(application).execute(ImageRequest.Builder(application).data(svg).size(48).build())
        }
        app.settle { result.isCompleted }
        val image = result.getCompleted()
        assertTrue("$image", image is SuccessResult)
        // Drawn from the vector at the size asked for (twice its own), by the loader's SVG decoder.
        assertEquals(48 to 48, image.drawable?.let { it.intrinsicWidth to it.intrinsicHeight })
    }

    /** The push token: registered with the backend at the log in (FCM's is the FirebaseMessaging stand-in's), renewed through the push service. */
    @Test
    fun loggingInRegistersThePushTokenWithTheBackend() {
        app.signIn()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }
        ActivityScenario.launch<InitActivity>(app.launcher()).use {
            app.reach("Lakeside Insurance")
            app.settle { token in app.backend.pushTokens(uid) }
            assertEquals(setOf(token), app.backend.pushTokens(uid))
            // FCM hands the push service a new token: the service's injected registrar sends it too.
            val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()
            service.onNewToken("fcm.renewed")
            app.settle { "fcm.renewed" in app.backend.pushTokens(uid) }
            assertEquals(setOf(token, "fcm.renewed"), app.backend.pushTokens(uid))
        }
    }

    @Test
    @Config(shadows = [AnalyticsSink::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun tappingAFlowInTheCatalogueReachesTheAnalyticsSink() {
        AnalyticsSink.events.clear()
        app.signIn()
        app.launchMain(app.launcher(), "Lakeside Insurance") {
            app.openFlow("Home damage")
        }
        assertTrue("${AnalyticsSink.events}", AnalyticsSink.events.any { it.endsWith("_flow_tap") })
    }

    /**
     * The analytics user: WorkspaceUsageViewModel, started by the application, hands AnalyticsTracker the
     * signed-in user with their workspace and credit counts (as Firebase's user properties).
     */
    @Test
    @Config(shadows = [AnalyticsSink::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun signingInSetsTheAnalyticsUser() {
        AnalyticsSink.userProperties.clear()
        ActivityScenario.launch<InitActivity>(app.launcher()).use {
            app.tap("Log in")
            app.tap("Log in with email")
            app.reach("Forgot your password?")
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("anna@example.com")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("anna-secret")
            compose.onNode(hasClickAction() and hasText("Log in")).performClick()
            app.startedActivity() // the password-saving prompt that the log in offers
            app.tap("My workspace")
            ActivityScenario.launch<MainActivity>(app.startedActivity()).use {
                // Anna has two workspaces and no credits.
                val user = mapOf("workspace_count" to "2", "purchased_credits_count" to "0")
                app.settle { AnalyticsSink.userProperties == user }
                assertEquals(user, AnalyticsSink.userProperties)
            }
        }
    }

    /** Firebase Analytics' logEvent and setUserProperty, recorded: the sink AnalyticsTracker sends every event to. */
    @Implements(FirebaseAnalytics::class)
    class AnalyticsSink {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            events += name
        }

        @Implementation
        fun setUserProperty(name: String, value: String?) {
            userProperties[name] = value
        }

        companion object {
            val events = mutableListOf<String>()
            val userProperties = mutableMapOf<String, String?>()
        }
    }
}
