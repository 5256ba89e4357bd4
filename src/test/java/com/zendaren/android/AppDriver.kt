package com.zendaren.android

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.android.navigation.init.InitActivity
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.createEmptyComposeRule
import java.util.concurrent.TimeUnit

/**
 * Steps shared by the tests that drive the app from its launcher (the *LaunchTest classes). Taken as a test's rule
 * (`@get:Rule val app = AppDriver(signedIn = true)`), it owns their set-up as well: its compose rule, and before each
 * test the stand-ins started on its own [backend] (and anna signed in when [signedIn]), the backend stopped after it.
 */
class AppDriver(val compose: ComposeTestRule = createEmptyComposeRule(), private val signedIn: Boolean = false) : TestRule {
    /** The backend stand-in of a test that takes the driver as its rule. */
    val backend by lazy { BackendStandIn() }

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            startStandIns(backend)
            if (signedIn) signIn()
            try {
                base.evaluate()
            } finally {
                backend.stop()
                Places.directory.clear()
            }
        }
    }, description)

    /**
     * Before a launch: the key store stand-in, nobody signed in, the app's REST client pointed at [backend], started
     * here, and the reports' static map service at its map route.
     */
    fun startStandIns(backend: BackendStandIn) {
        AndroidKeyStoreStandIn.install()
        FirebaseAuth.getInstance().signOut()
        val url = backend.start()
        System.setProperty("zendaren.api.url", url)
        System.setProperty("zendaren.maps.url", url + "staticmap")
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
    }

    /**
     * Runs the main looper, its clock and Compose until [done] holds or the time is up: [seconds] on the looper's
     * clock, then as long again on the wall clock with the looper's clock held (the background work of a slow machine).
     */
    fun settle(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 5) {
            if (done()) return
            step(200)
        }
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (System.nanoTime() < end) {
            if (done()) return
            step(0)
        }
    }

    /** Lets [seconds] pass on the main looper's clock. */
    fun pass(seconds: Int) = repeat(seconds * 5) { step(200) }

    private fun step(millis: Long) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        compose.waitForIdle()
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

    /** The bottom bar's [name] tab, found by its label (a labelled item's icon gives up its description). */
    fun tab(name: String) = hasText(name) and isSelectable()

    /** Waits until a node showing [text] (a part of its text) is there, and fails if none comes. */
    fun reach(text: String) {
        settle { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        if (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) printScreen("no '$text' in")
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
                settle { compose.onAllNodes(tab("Profile")).fetchSemanticsNodes().isNotEmpty() }
                main()
            }
        }
    }

    fun launcher() = Intent(RuntimeEnvironment.getApplication(), InitActivity::class.java)

    /**
     * Scrolls the screen's lazy list or grid to the node that shows [text]: it composes only the items in view, and
     * the catalogue's grid may open scrolled down to its last group.
     */
    fun scrollTo(text: String) = settle {
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
    }

    /** From the catalogue (its tab opened first unless [fromTab] is false): [flow]'s introduction. */
    fun openFlow(flow: String, fromTab: Boolean = true) {
        if (fromTab) compose.onNode(tab("Certification")).performClick()
        scrollTo(flow)
        tap(flow)
        reach("Certify the ${flow.lowercase()}.")
    }

    /** Opens [flow] and starts it, past the location gate ("Not now"), until its first screen shows [first]. */
    fun startFlow(flow: String, first: String, fromTab: Boolean = true) {
        openFlow(flow, fromTab)
        compose.onAllNodesWithText("Start")[0].performClick()
        reach("Allow location")
        tap("Not now")
        reach(first)
    }

    /**
     * Starts [flow], whose one group is an address, gives it the Places stand-in's "Via Roma 1, Bologna" (cleared by
     * the rule) and goes on to the certification settings.
     */
    fun toSettings(flow: String) {
        if (Places.directory.none { it.id == "p1" }) Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", LatLng(44.49, 11.34), null)
        startFlow(flow, "Enter another address")
        tap("Enter another address")
        compose.onNode(hasSetTextAction()).performTextInput("Via Roma")
        tap("Bologna")
        reach("Change address")
        tap("Continue")
        reach("Certification settings")
    }
}
