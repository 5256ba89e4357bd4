/*
 * Drives a signed-out start through InitActivity: it waits for the welcome screen, then walks the
 * email log in through the workspace choice into MainActivity. Each step waits on a text the next
 * screen shows before it acts, and printScreen records the screen at each stop. Activities the app
 * starts are read back as intents from the driver and launched by hand in a nested
 * ActivityScenario, since Robolectric records a started activity without running it.
 */
package com.zendaren.android

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zendaren.android.navigation.init.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app from its launcher, as a tap on its icon starts it, against the backend and sign-in
 * stand-ins. Each step prints the screen's text, so `mvn test -Dtest=LaunchTest` shows the run.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Built without signedIn, so InitActivity opens on the signed-out screen with Register and Log
     * in.
     */
    @get:Rule
    val app = AppDriver()
    private val compose = app.compose

    @Test
    fun signedOutLaunchOffersLogInAndRegister() {
        ActivityScenario.launch(InitActivity::class.java).use {
            app.settle { compose.onAllNodesWithText("Register").fetchSemanticsNodes().isNotEmpty() }
            app.printScreen("launch, signed out")
            compose.onNodeWithText("Log in").assertExists()
        }
    }

    @Test
    fun logInWithEmailChooseWorkspaceAndReachHome() {
        // The init scenario stays open so that its finishing state can be checked after the
        // workspace is chosen.
        ActivityScenario.launch(InitActivity::class.java).use { init ->
            app.settle { compose.onAllNodesWithText("Register").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Log in").performClick()
            app.settle { compose.onAllNodesWithText("Log in with email").fetchSemanticsNodes().isNotEmpty() }
            app.printScreen("log in")
            compose.onNodeWithText("Log in with email").performClick()
            app.settle { compose.onAllNodesWithText("Forgot your password?").fetchSemanticsNodes().isNotEmpty() }
            // Each field is found as a node that accepts text and carries its label text, so the
            // email and the password go to different fields.
            compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("anna@example.com")
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("anna-secret")
            app.printScreen("log in with email")
            // Matching a click action as well as the text picks the submit button among the nodes
            // that read Log in.
            compose.onNode(hasClickAction() and hasText("Log in")).performClick()
            app.settle { compose.onAllNodesWithText("Lakeside Insurance").fetchSemanticsNodes().isNotEmpty() }
            // The log in offers the password for saving (the password-saving client's prompt) before the workspace choice.
            assertEquals("com.google.android.gms.auth.api.identity.SAVE_PASSWORD", app.startedActivity().action)
            app.printScreen("workspace choice")
            compose.onNodeWithText("Lakeside Insurance").performClick()
            // Choosing a workspace must start MainActivity, checked by its class name, and must
            // finish InitActivity.
            val main = app.startedActivity()
            assertEquals(MainActivity::class.java.name, main.component?.className)
            init.onActivity { assertTrue(it.isFinishing) }
            ActivityScenario.launch<MainActivity>(main).use {
                app.settle { compose.onAllNodes(app.tab("Profile")).fetchSemanticsNodes().isNotEmpty() }
                app.printScreen("main shell")
                compose.onNode(app.tab("Profile")).assertExists()
            }
        }
    }
}
