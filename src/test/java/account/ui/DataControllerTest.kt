package account.ui

import accountpolicy.UserRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import testing.StandInScreenTest
import testing.viewModelOwner
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.account.model.UserDataModel.DataController.CompanyDataController
import app.build.BuildType
import app.build.Flavor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data controller printed on reports: chosen on its screen, checked, saved and read back. */
@RunWith(RobolectricTestRunner::class)
class DataControllerTest : StandInScreenTest() {
    @Test
    fun companyDataControllerIsCheckedSavedAndReadBack() {
        standIn.signIn("anna")
        val viewModel = UserInfoViewModel(UserRepository(standIn.api, standIn.authRepository), BuildType(Flavor.OFFICIAL, debug = false))
        // The screen resolves this exact view model through the provided store owner, so the test
        // can read its state later.
        val owner = viewModelOwner(viewModel)
        // Only the screen's third callback sets this flag, and the test uses it as the signal that
        // a save happened.
        var saved = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { AccountTypeScreen(false, {}, { saved = true }) }
        }
        compose.onNodeWithText("Company").performClick()
        // Each of the company's fields says what it asks for.
        listOf("Legal name", "VAT number", "Address", "Phone number").forEach { compose.onNodeWithText(it).assertExists() }
        // A company with blank fields is refused before any call.
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForIdle()
        // After waitForIdle, false means the blank form produced no save.
        assertEquals(false, saved)
        val fields = listOf("Rossi Srl", "IT123", "Via Roma 1", "info@rossi.example", "+39 02 123")
        // Values go to the editable nodes by position, so this list must follow the screen's field
        // order.
        fields.forEachIndexed { i, text -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(text) }
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // takeIf yields null until the flag is true, and awaitMain keeps waiting on it.
        standIn.awaitMain { saved.takeIf { it } }
        // The update is followed by a refresh that reads the user again.
        val company = CompanyDataController("Rossi Srl", "Via Roma 1", "info@rossi.example", "+39 02 123", "IT123")
        // CompanyDataController takes name, address, email, phone, VAT, which is a different order
        // from the form's entries.
        assertEquals(UiState.Success(company), standIn.awaitMain { viewModel.state.takeIf { it == UiState.Success(company) } })
        // Waits up to five seconds for the saved name to appear on screen.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Rossi Srl").fetchSemanticsNodes().isNotEmpty() }
    }
}
