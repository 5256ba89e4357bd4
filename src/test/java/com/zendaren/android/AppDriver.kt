package com.zendaren.android

import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps shared by the tests that drive the app from its launcher (LaunchTest, ShellLaunchTest). */
class AppDriver(private val compose: ComposeTestRule) {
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
