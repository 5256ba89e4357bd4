package account.ui

import accountpolicy.UserRepository
import androidx.lifecycle.viewModelScope
import app.account.model.UserDataModel.DataController.CompanyDataController
import app.build.BuildType
import app.build.Flavor
import app.credits.ProfileStandIn
import app.mvi.StoreEvent
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data controller printed on reports, saved through the screen's submit handler and read back. */
@RunWith(RobolectricTestRunner::class)
class DataControllerTest {
    private val standIn = ProfileStandIn()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun companyDataControllerIsSavedAndReadBack() {
        standIn.signIn("anna")
        val viewModel = UserInfoViewModel(UserRepository(standIn.api, standIn.authRepository), BuildType(Flavor.OFFICIAL, debug = false))
        val events = mutableListOf<StoreEvent>()
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        val company = CompanyDataController("Rossi Srl", "Via Roma 1", "info@rossi.example", "+39 02 123", "IT123")
        ActionHandler(viewModel)(company)
        assertEquals(DataControllerUpdate(company), standIn.awaitMain { events.firstOrNull() })
        // The update is followed by a refresh that reads the user again.
        assertEquals(UiState.Success(company), standIn.awaitMain { viewModel.state.takeIf { it == UiState.Success(company) } })
    }
}
