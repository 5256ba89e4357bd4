/*
 * Composes the draft list dialog and the delete confirmation dialog together, clicks one button of
 * each in turn, and checks through one shared list which callbacks fired and in what order.
 */
package app.drafts2

import testing.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The intro's draft dialogs: continue the last draft or start anew; delete a draft only when confirmed. */
@RunWith(RobolectricTestRunner::class)
class DraftDialogsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun lastDraftIsLoadedAndDeletionNeedsConfirmation() {
        // Each callback appends a label here, so a single equality check proves both which
        // callbacks ran and their order.
        val calls = mutableListOf<String>()
        compose.setContent {
            // Positional callbacks are load, new draft and dismiss; with drafts d1 then d2,
            // continuing the last draft must load the final element, d2.
            DraftListDialog(listOf("d1", "d2"), { calls += "load $it" }, { calls += "new" }, { calls += "dismiss" })
            ConfirmDialog(onDismiss = { calls += "keep" }, onConfirm = { calls += "delete" })
        }
        compose.onNodeWithText("Continue the last draft").performClick()
        compose.onNodeWithText("Start a new draft").performClick()
        compose.onNodeWithText("Keep the draft").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The expected list has no dismiss entry, so none of the four clicks may reach the list
        // dialog's dismiss callback.
        assertEquals(listOf("load d2", "new", "keep", "delete"), calls)
    }
}
