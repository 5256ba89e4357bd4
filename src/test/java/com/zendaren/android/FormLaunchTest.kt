package com.zendaren.android

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createEmptyComposeRule

/**
 * A flow's groups from the launcher (screens.md job 20), on the seed's "Property inspection": the overview with each
 * group's progress, and a group opened on its first field, a required text.
 */
@RunWith(RobolectricTestRunner::class)
class FormLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)

    @Before
    fun setUp() {
        app.startStandIns(backend)
        app.signIn()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun groupsOverviewShowsEachGroupsProgressAndOpensAGroup() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        compose.onNodeWithContentDescription("Certification").performClick()
        app.tap("Property inspection")
        app.reach("Certify the property inspection.")
        compose.onAllNodesWithText("Start")[0].performClick()
        app.tap("Not now")
        app.reach("Papers")
        app.reach("0/9")
        app.reach("0/2")
        app.tap("Answers")
        app.reach("Inspector name")
        app.reach("Enter a text to continue")
    }
}
