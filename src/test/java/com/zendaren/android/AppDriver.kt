package com.zendaren.android

import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.android.navigation.init.InitActivity
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps shared by the tests that drive the app from its launcher (the *LaunchTest classes). */
class AppDriver(private val compose: ComposeTestRule) {
    /** Before a launch: the key store stand-in, nobody signed in, the app's REST client pointed at [backend], started here. */
    fun startStandIns(backend: BackendStandIn) {
        AndroidKeyStoreStandIn.install()
        FirebaseAuth.getInstance().signOut()
        System.setProperty("zendaren.api.url", backend.start())
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
    }

    /** Runs the main looper, its clock and Compose until [done] holds or the time is up. */
    fun settle(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 5) {
            if (done()) return
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    fun startedActivity(): Intent {
        var next: Intent? = null
        settle { next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return checkNotNull(next) { "no activity was started" }
    }

    fun printScreen(step: String) {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        val text = roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() }
        println("== $step\n" + text.lines().filter { "Text =" in it || "ContentDescription =" in it }
            .joinToString("\n") { it.substringAfter("= '[").removeSuffix("]'") })
    }

    /** Waits until a node showing [text] (a part of its text) is there, and fails if none comes. */
    fun reach(text: String) {
        settle { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text, substring = true)[0].assertExists()
    }

    fun tap(text: String) {
        reach(text)
        compose.onAllNodesWithText(text, substring = true)[0].performClick()
    }

    /** Signs in as a seed user through the sign-in stand-in (the e-mail log in screen is LaunchTest's own job). */
    fun signIn(email: String = "anna@example.com", password: String = "anna-secret") {
        runBlocking { FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).await() }
    }

    /** Launches InitActivity with [intent], chooses [workspace] and runs [main] in the MainActivity it starts. */
    fun launchMain(intent: Intent, workspace: String, main: () -> Unit) {
        ActivityScenario.launch<InitActivity>(intent).use {
            tap(workspace)
            ActivityScenario.launch<MainActivity>(startedActivity()).use {
                settle { compose.onAllNodesWithContentDescription("Profile").fetchSemanticsNodes().isNotEmpty() }
                main()
            }
        }
    }

    fun launcher() = Intent(RuntimeEnvironment.getApplication(), InitActivity::class.java)
}
