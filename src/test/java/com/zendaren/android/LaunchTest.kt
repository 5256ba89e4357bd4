package com.zendaren.android

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.android.navigation.init.InitActivity
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.createEmptyComposeRule
import java.util.concurrent.TimeUnit

/**
 * The app from its launcher, as a tap on its icon starts it, against the backend and sign-in
 * stand-ins. Each step prints the screen's text, so `mvn test -Dtest=LaunchTest` shows the run.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        FirebaseAuth.getInstance().signOut()
        System.setProperty("zendaren.api.url", backend.start())
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
    }

    @Test
    fun signedOutLaunchOffersLogInAndRegister() {
        ActivityScenario.launch(InitActivity::class.java).use {
            settle { compose.onAllNodesWithText("Register").fetchSemanticsNodes().isNotEmpty() }
            printScreen("launch, signed out")
            compose.onNodeWithText("Log in").assertExists()
        }
    }

    @Test
    fun logInWithEmailChooseWorkspaceAndReachHome() {
        ActivityScenario.launch(InitActivity::class.java).use { init ->
            settle { compose.onAllNodesWithText("Register").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Log in").performClick()
            settle { compose.onAllNodesWithText("Log in with email").fetchSemanticsNodes().isNotEmpty() }
            printScreen("log in")
            compose.onNodeWithText("Log in with email").performClick()
            settle { compose.onAllNodesWithText("Forgot your password?").fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("anna@example.com")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("anna-secret")
            printScreen("log in with email")
            compose.onNode(hasClickAction() and hasText("Log in")).performClick()
            settle { compose.onAllNodesWithText("Lakeside Insurance").fetchSemanticsNodes().isNotEmpty() }
            printScreen("workspace choice")
            compose.onNodeWithText("Lakeside Insurance").performClick()
            val main = startedActivity()
            assertEquals(MainActivity::class.java.name, main.component?.className)
            init.onActivity { assertTrue(it.isFinishing) }
            ActivityScenario.launch<MainActivity>(main).use {
                settle { compose.onAllNodesWithContentDescription("Profile").fetchSemanticsNodes().isNotEmpty() }
                printScreen("main shell")
                compose.onNodeWithText("Start").assertExists()
            }
        }
    }

    /** Runs the main looper, its clock and Compose until [done] holds or the time is up. */
    private fun settle(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 5) {
            if (done()) return
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    private fun startedActivity(): Intent {
        var next: Intent? = null
        settle { next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return checkNotNull(next) { "no activity was started" }
    }

    private fun printScreen(step: String) {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        val text = roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() }
        println("== $step\n" + text.lines().filter { "Text =" in it || "ContentDescription =" in it }
            .joinToString("\n") { it.substringAfter("= '[").removeSuffix("]'") })
    }
}
