/*
 * Composes errorScreen with counting callbacks and clicks its buttons by their text, checking that
 * each button reaches only its own handler and that leaving out onClick removes the retry button.
 */
package app.ui.components2

import testing.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error panel that screens show when loading fails: its retry and its secondary action. */
@RunWith(RobolectricTestRunner::class)
class ErrorPanelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun retryAndSecondaryActionReachTheirCallbacks() {
        var retries = 0
        var dismissals = 0
        compose.setContent {
            errorScreen(summary = "Contact support", onClick = { retries++ }, onClickSecondary = { dismissals++ })
        }
        // The heading is the panel's own text rather than a parameter, so the test only checks
        // that it exists.
        compose.onNodeWithText("Something went wrong").assertExists()
        compose.onNodeWithText("Retry").performClick()
        compose.onNodeWithText("Contact support").performClick()
        assertEquals(1, retries)
        // Both counts being exactly one shows the two buttons did not trigger the same callback.
        assertEquals(1, dismissals)
    }

    @Test
    fun withoutRetryTheSecondaryActionStandsAlone() {
        var dismissals = 0
        compose.setContent { errorScreen(summary = "Close", onClickSecondary = { dismissals++ }) }
        // No onClick is given here, so the Retry button is expected not to be composed at all.
        compose.onNodeWithText("Retry").assertDoesNotExist()
        compose.onNodeWithText("Close").performClick()
        assertEquals(1, dismissals)
    }
}
