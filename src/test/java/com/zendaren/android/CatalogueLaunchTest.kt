package com.zendaren.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The catalogue's jobs from the launcher, against the backend and sign-in stand-ins: a category's own list of flows,
 * a flow's prices, and a flow opened from its link, or the link's error when no flow has its token.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    @Test
    fun categoryChipListsThatCategorysFlowsAlone() = app.launchMain(app.launcher(), "My workspace") {
        compose.onNode(app.tab("Certification")).performClick()
        app.scrollTo("Home damage")
        app.reach("Home damage")
        // A card shows its flow's tags: the one-time "Site survey" costs 3 credits.
        app.reach("One-time")
        app.reach("3 credits")
        // The chips head the catalogue, above the groups of the same names: back to its top, the Vehicles chip.
        compose.onAllNodes(hasScrollToIndexAction()).let { lists -> lists.fetchSemanticsNodes().indices.forEach { lists[it].performScrollToIndex(0) } }
        compose.onNode(hasText("Vehicles") and hasClickAction()).performClick()
        app.reach("Car accident")
        app.reach("Rental check-in")
        // The catalogue it replaced slides out first.
        app.settle { count("Home damage") == 0 }
        assertEquals(0, count("Home damage"))
        assertEquals(0, count("Site survey"))
    }

    @Test
    fun pricesSheetListsWhatTheFlowCertifiesAndItsCost() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.openFlow("Property inspection")
        // The flow is paid in credits by its evidence: its intro offers the prices, one row per kind it takes (photos).
        app.tap("See prices")
        app.reach("Minimum price")
        app.reach("Up to 10 credits")
    }

    @Test
    fun linkOpensItsFlowsIntroduction() = app.launchMain(link("tl-inspection"), "Lakeside Insurance") {
        app.reach("Certify the property inspection.")
        app.reach("See prices")
    }

    @Test
    fun linkOfAnUnknownFlowShowsTheError() = app.launchMain(link("tl-missing"), "Lakeside Insurance") {
        app.reach("This flow can't be opened")
        assertEquals(0, count("See prices"))
    }

    private fun link(token: String) =
        app.launcher().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://links.portal.example/$token"))

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
}
