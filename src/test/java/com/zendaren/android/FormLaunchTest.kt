package com.zendaren.android

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A flow's groups from the launcher, on the seed's "Property inspection": the overview with each group's progress and
 * a group opened on its first field, and the non-media fields of a group, one at a time.
 */
@RunWith(RobolectricTestRunner::class)
class FormLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    @Test
    fun groupsOverviewShowsEachGroupsProgressAndOpensAGroup() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Property inspection", "Papers")
        app.reach("0/9")
        app.reach("0/3")
        app.tap("Answers")
        app.reach("Inspector name")
        app.reach("Enter a text to continue")
    }

    @Test
    fun answersGroupTakesTextChoicesDatesAndACondition() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Property inspection", "Answers")
        app.tap("Answers")
        // A required field names what it misses until it is answered.
        compose.onNode(hasSetTextAction()).performTextInput("Mario Bianchi")
        app.settle { count("Enter a text to continue") == 0 }
        assertEquals(0, count("Enter a text to continue"))
        app.tap("Continue")
        app.reach("Select an option to continue")
        app.tap("House")
        app.settle { count("Select an option to continue") == 0 }
        app.tap("Continue")
        app.reach("Rooms")
        app.tap("Three")
        app.tap("Continue")
        app.tap("Damp")
        app.tap("Continue")
        // The date, time and date-time fields open on their defaults.
        app.reach("5/2/24")
        app.tap("Continue")
        app.reach("9:30 AM")
        app.tap("Continue")
        app.reach("10:00 AM")
        app.tap("Continue")
        app.reach("Answer yes or no to continue")
        app.tap("Yes")
        app.settle { count("Answer yes or no to continue") == 0 }
        assertEquals(0, count("Answer yes or no to continue"))
        app.tap("Continue")
        app.reach("I have read and accept these conditions")
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
}
