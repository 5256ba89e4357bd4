/*
 * Puts PresetsScreen in a BottomSheetScaffold whose body is a NavHost with a start route and the
 * flow-introduction route, and feeds it a view model backed by the backend that BackendStandIn
 * serves. It taps a preset's button and checks the route's obbeVioId argument against that
 * preset's token. The sheet state, coroutine scope and nav controller are handed to both click
 * lambdas.
 */
package app.obbeVio

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.FirebaseAuthRepository
import app.compose.NavigateOnClickLambda
import app.compose.SubmitLambda
import app.mapping.ObbeVioRepository
import app.navigation.Destination
import app.navigation.Route
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.NoAnalytics
import testing.createComposeRule
import testing.standInApi
import testing.viewModelOwner

/** The presets sheet of the main scaffold: a preset, tapped, hides the sheet and opens the flow's introduction. */
@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
class PresetsScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun tappingAPresetOpensItsIntroduction() {
        val firebaseAuth = FirebaseAuth.getInstance()
        val api = standInApi(backend, firebaseAuth)
        val analytics = NoAnalytics
        val viewModel = ObbeVioListViewModel(ObbeVioRepository(api, FirebaseAuthRepository(firebaseAuth), "ZendaRen"), analytics)
        // Assigned inside setContent, so it can only be read after composition has run.
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            // Starts expanded so the preset list is visible; skipHiddenState = false allows the
            // sheet to be hidden.
            val sheet = rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(SheetValue.Expanded, skipHiddenState = false))
            val scope = rememberCoroutineScope()
            // PresetsScreen gets its view model from this owner rather than from the activity.
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                BottomSheetScaffold(sheetContent = {
                    PresetsScreen(Modifier, SubmitLambda(scope, navController, sheet), NavigateOnClickLambda(scope, navController, sheet))
                }, scaffoldState = sheet) {
                    NavHost(navController, "start") {
                        composable("start") {}
                        // Registering the introduction route for CertificationDestination lets
                        // navigation to it resolve. The navigation library throws for a route the
                        // graph does not contain.
                        composable(Route.ObbeVioIntroduction.toUrl(Destination.CertificationDestination)) {}
                    }
                }
            }
        }
        compose.waitForIdle()
        // A preset shows its call to action ("Start" for the stand-in's "Site survey").
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Start")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Start").performClick()
        compose.waitForIdle()
        // single() also asserts that exactly one preset was listed.
        val token = (viewModel.state as PresetState.Data).presets.single().token
        // This is null if no navigation happened, which fails the comparison with the token.
        assertEquals(token, navController.currentBackStackEntry?.arguments?.getString("obbeVioId"))
    }
}
