package com.zendaren.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import app.imports.ImportResolver

/** The main shell's jobs from the launcher: its bottom-bar tabs, a deep link and a shared file. */
@RunWith(RobolectricTestRunner::class)
class ShellLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    @Test
    fun eachTabOpensItsScreen() = app.launchMain(app.launcher(), "My workspace") {
        // The personal workspace has all four tabs and starts on Home. A custom workspace (or a white-label build) has
        // no Home: the bar's first slot keeps the Home label and opens the archive (InAppUpdateSheet's altOptions).
        app.settle(done = text("0 credits"))
        assertTrue(text("0 credits")())
        val archive = { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        for ((tab, shown) in listOf<Pair<String, () -> Boolean>>("Archive" to archive, "Certification" to text("Explore"),
            "Profile" to text("Anna Rossi"), "Home" to text("0 credits"))) {
            compose.onNode(app.tab(tab)).performClick()
            app.settle(done = shown)
            assertTrue(tab, shown())
            compose.onNode(app.tab(tab)).assertIsSelected()
        }
    }

    @Test
    fun homeShowsTheNewsAndOpensAFlow() = app.launchMain(app.launcher(), "My workspace") {
        // The seed's personal news: a banner with its call to action, and a tile in the news section.
        app.reach("How certification works")
        app.reach("Read")
        app.reach("New flows for home claims")
        // The home categories' sections list their flows; Home composes only what is in view.
        app.settle { compose.onAllNodes(hasScrollToNodeAction())[0].runCatching { performScrollToNode(hasText("Rental check-in")) }.isSuccess }
        app.tap("Rental check-in")
        app.reach("Certify the rental check-in.")
    }

    @Test
    fun linkOpensItsScreenInTheMainShell() {
        val link = app.launcher().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://portal.example/profile"))
        app.launchMain(link, "Lakeside Insurance") {
            app.settle(done = text("Anna Rossi"))
            assertTrue(text("Anna Rossi")())
        }
    }

    @Test
    fun sharedFileGoesIntoTheFlowOpened() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "receipt.txt").apply { writeText("shared receipt") }
        app.launchMain(app.launcher().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)), "My workspace") {
            compose.onNode(app.tab("Certification")).performClick()
            // The catalogue may list the flow in more than one section: wait until Home's list is gone.
            app.settle { text("Explore")() && count("0 credits") == 0 && count("Rental check-in") > 0 }
            compose.onAllNodesWithText("Rental check-in").onFirst().performClick()
            // The flow's introduction takes the shared file into its draft's file item.
            val imported = { context.filesDir.walk().filter { it.isFile && it.readText() == "shared receipt" }.toList() }
            app.settle { ImportResolver.sourceFlow.value == null && imported().isNotEmpty() }
            assertEquals(1, imported().size)
        }
    }

    /** Whether [text] shows once: a tab's screen has settled, with the one it replaced gone. */
    private fun text(text: String) = { count(text) == 1 }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
}
