package com.zendaren.android

import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import keystore.AndroidKeyStoreStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps shared by the tests that drive the app from its launcher (LaunchTest, ShellLaunchTest). */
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
}
