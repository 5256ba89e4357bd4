/*
 * Hosts the forms' TextField in a Compose test rule with its value kept in remembered state, as an
 * owner would keep it, and types through the set-text semantics action. One test checks the change
 * callback and the error line. The other checks the field's autofill registration: after two
 * edits, exactly one node stays in the AutofillTree, and filling that node reaches the same
 * callback as typing.
 */
package app.ui.components2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import testing.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared text field of the forms: typed text reaches its owner, an error shows under it. */
@RunWith(RobolectricTestRunner::class)
class TextFieldTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typedTextReachesTheOwnerAndTheErrorShows() {
        var received = ""
        compose.setContent {
            // The callback writes back into this state, so the field recomposes with the typed
            // text as it would under a real owner.
            var value by remember { mutableStateOf("") }
            TextField(value = value, label = "Street", error = "Required") { received = it; value = it }
        }
        compose.onNode(hasSetTextAction()).performTextInput("Via Roma 1")
        assertEquals("Via Roma 1", received)
        compose.onNodeWithText("Required").assertIsDisplayed()
    }

    @Test
    fun theFieldStandsOnceInTheAutofillTreeWhileItIsEditedAndAFillReachesTheOwner() {
        var received = ""
        lateinit var tree: AutofillTree
        compose.setContent {
            tree = LocalAutofillTree.current
            var value by remember { mutableStateOf("") }
            // Given an autofill type, the field is expected to register a node in the tree
            // captured above.
            TextField(value = value, autofillTypes = listOf(AutofillType.AddressStreet)) { received = it; value = it }
        }
        compose.onNode(hasSetTextAction()).performTextInput("Via")
        // A second edit recomposes the field; the single() below fails if that left a second node
        // behind or dropped the first.
        compose.onNode(hasSetTextAction()).performTextInput(" Roma")
        // Lets recomposition finish before the tree is read.
        compose.waitForIdle()
        // single() throws unless the tree holds exactly one node.
        tree.performAutofill(tree.children.keys.single(), "Via Roma 1")
        assertEquals("Via Roma 1", received)
    }
}
