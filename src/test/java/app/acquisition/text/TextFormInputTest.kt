/*
 * Renders `FormInputComponent` over a field held in compose state, and checks two things. In the
 * first test, each edit updates that state and is also saved into a draft under the `details`
 * group. In the second, a validator that the test holds on to is run against half-typed text, and
 * then its error state is checked again after the text is replaced. `input` builds either a plain
 * text field or one typed as e-mail.
 */
package app.acquisition.text

import app.storage2.ContextPathResolver
import acquisition.acquisitionJson
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.drafts3.DraftStore
import app.flows.item.FormItem
import fenlelia.NoOpFlowHandler
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

/** A group's text field: what is typed is saved into the draft, and a shown error follows the new text. */
@RunWith(RobolectricTestRunner::class)
class TextFormInputTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * The `email` variant is a `NumberInput` of type "email" labelled "E-mail"; the plain one is a
     * `TextInput` labelled "Name".
     */
    private fun input(id: String, email: Boolean = false) = if (email)
        FormItem.ValidatedItem.NumberInput(id, "email", "E-mail", null, null, null, null, null, null, null, null, null, null, null, true)
    else FormItem.ValidatedItem.TextInput(id, "text", "Name", null, null, null, null, null, null, null, null, null, null, null, true)

    @Test
    fun answeredTextIsSavedIntoTheDraft() {
        // The key store is installed before the draft store is built.
        AndroidKeyStoreStandIn.install()
        val paths = ContextPathResolver(context)
        val clock = object : TimeSource2 { override fun now() = NTPDateTime(ZonedDateTime.now(), null) }
        val draft = DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler()).createDraft("tl-site-survey")
        val form = input("name")
        compose.setContent {
            // The field's value lives in remembered state, so each change recomposes the component
            // with the new text.
            var data by remember { mutableStateOf(TextAcquisitionData("")) }
            // The change callback updates the state and also saves the value into the draft, in
            // that order.
            FormInputComponent(true, form, data, { data = it; draft.saveFormInput("details", form.id, it) },
                remember { FormFieldValidator(false, form, context, "") })
        }
        compose.onNodeWithText("Name").assertExists()
        // There is only one editable node, so `hasSetTextAction` finds the field without naming
        // it.
        compose.onNode(hasSetTextAction()).performTextInput("Mario Rossi")
        compose.waitForIdle()
        // `draftFlow` maps each group to its answers by input id. After the edit, `details` holds
        // just the typed name.
        assertEquals(mapOf("name" to TextAcquisitionData("Mario Rossi")), draft.draftFlow.value["details"])
    }

    @Test
    fun aShownErrorIsCheckedAgainWithEachEdit() {
        val form = input("mail", email = true)
        // The validator is made outside the composition so the test can call `validate` and read
        // `errorState` directly.
        val validator = FormFieldValidator(false, form, context, "")
        compose.setContent {
            var data by remember { mutableStateOf(TextAcquisitionData("")) }
            FormInputComponent(true, form, data, { data = it }, validator)
        }
        compose.onNode(hasSetTextAction()).performTextInput("mario@")
        // `validate` runs on the UI thread once composition is idle, and it rejects the incomplete
        // address.
        compose.runOnIdle { assertFalse(validator.validate()) }
        // The validation message from the app's resources is now shown.
        compose.onNodeWithText(context.getString(app.R.string.email_validation_failed_message)).assertExists()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("mario@example.com")
        compose.waitForIdle()
        // `validate` is not called again, yet the error state is `Success`: the shown error was
        // re-checked as the new text came in.
        assertEquals(ValidationResult.Success, validator.errorState.value)
    }
}
