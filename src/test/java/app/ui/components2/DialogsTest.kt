/*
 * Renders the kit's alert and action dialogs in a Robolectric-hosted Compose rule and drives them
 * through their semantics nodes. Each test sets its content once, finds nodes by text or by the
 * toggleable matcher, clicks them, then checks what the callbacks recorded in local variables
 * captured by the lambdas.
 */
package app.ui.components2

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import testing.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The kit's dialogs: the alert dialog shows every slot and its buttons act; the action row's toggle flips. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun alertDialogShowsItsSlotsAndItsButtonsAct() {
        // Each button appends its own tag, so the list shows both which callbacks ran and in what
        // order.
        val clicks = mutableListOf<String>()
        compose.setContent {
            showAlertDialog(
                onDismissRequest = {},
                title = { Text("Delete draft?") },
                text = { Text("It can't be restored.") },
                confirmButton = { TextButton({ clicks += "confirm" }) { Text("Delete") } },
                dismissButton = { TextButton({ clicks += "dismiss" }) { Text("Keep") } },
            )
        }
        compose.onNodeWithText("Delete draft?").assertIsDisplayed()
        compose.onNodeWithText("It can't be restored.").assertIsDisplayed()
        compose.onNodeWithText("Keep").performClick()
        compose.onNodeWithText("Delete").performClick()
        // Keep is clicked first, so dismiss must come before confirm; callbacks wired to the wrong
        // buttons would swap the two entries.
        assertEquals(listOf("dismiss", "confirm"), clicks)
    }

    @Test
    fun actionDialogToggleHandsOnTheNewState() {
        // Null until the callback runs, so a click that never reaches it fails the assertion
        // instead of passing as a default false.
        var checked: Boolean? = null
        compose.setContent {
            // With enabled passed as false, a single click on the toggle is expected to report
            // true, the flipped value.
            ActionDialog(androidx.compose.ui.Modifier, null, "Location", "Adds the place to the report", enabled = false, dismissible = false) { checked = it }
        }
        compose.onNodeWithText("Adds the place to the report").assertIsDisplayed()
        compose.onNode(isToggleable()).performClick()
        assertEquals(true, checked)
    }
}
