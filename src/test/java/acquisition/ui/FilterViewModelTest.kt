/*
 * Drives `FilterViewModel` against the test backend, with a user signed in. Each view model is
 * built from the real repositories and sources, and the test waits by polling its loaded state.
 * Three checks read that state: the whole catalogue (no filter), one category (a key filter), and
 * how `loadMore` treats a loader whose error and `hasMore` were set by hand. The last test renders
 * `ListScreen` on the same view model and records the id that a tap hands on. `tearDown` signs out
 * and stops the backend, so every test starts signed out.
 */
package acquisition.ui

import testing.standInApi
import accountpolicy.CreditsRepository
import accountpolicy.PolicyRepository
import accountpolicy.SubscriptionRepository
import androidx.lifecycle.viewModelScope
import app.auth.FirebaseAuthRepository
import app.build.BuildType
import app.flows.item.SimpleObbeVioModel
import app.build.Flavor
import app.cynevel.CategorySource
import app.cynevel.CynevelSource
import app.cynevel.ObbeVioSourceHolder
import app.cynevel.PresetSource
import app.cynevel.WorkspaceCyneVelSourceHolder
import app.mapping.ObbeVioRepository
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.junit.After
import org.junit.Rule
import testing.createComposeRule
import testing.viewModelOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.NoAnalytics

/** The catalogue: the explore categories' flows and the presets, all of them or one category's; a tap opens a flow. */
@RunWith(RobolectricTestRunner::class)
class FilterViewModelTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val auth = FirebaseAuthRepository(firebaseAuth)
    /**
     * The API is built on the same `FirebaseAuth` instance that `viewModel` signs in with, so
     * requests carry that user's session.
     */
    private val api = standInApi(backend, firebaseAuth)
    private val analytics = NoAnalytics

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    /**
     * Signs in before any repository is created, and `runBlocking` holds until sign-in completes,
     * so the repositories never start without a user.
     */
    private fun viewModel(filter: TrueFlowsKey?): FilterViewModel {
        runBlocking { firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await() }
        val context = RuntimeEnvironment.getApplication()
        // The listener selects the personal workspace, which the workspace-based sources below
        // read.
        val workspaces = WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }
        val flows = ObbeVioRepository(api, auth, "ZendaRen")
        val buildType = BuildType(Flavor.OFFICIAL, debug = false)
        // A null `filter` gives the whole catalogue, titled "Explore"; a category key gives just
        // that category's flows.
        val viewModel = FilterViewModel(
            context, flows, workspaces, PresetSource(flows, workspaces),
            ObbeVioSourceHolder(flows, workspaces, PolicyRepository(api, auth)), CynevelSource(flows, workspaces, buildType),
            CategorySource(flows, workspaces), CreditsRepository(api, auth), SubscriptionRepository(api, auth),
            WorkspaceCyneVelSourceHolder(flows, workspaces), filter, analytics, buildType,
        )
        return viewModel
    }

    /** The loaded items, once [done] holds for them. */
    private fun catalogue(filter: TrueFlowsKey?, viewModel: FilterViewModel = viewModel(filter), done: (List<UiState<*>>) -> Boolean): SearchViewState.LoadedState {
        // Collecting `stateFlow` in the view model's own scope keeps it producing states for the
        // whole wait. The collector ends when that scope does.
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        // 600 rounds of 50 ms is about 30 seconds. Each round idles the main looper so posted
        // main-thread work runs, and a timeout reports the last state seen.
        repeat(600) {
            val state = viewModel.state
            if (state is SearchViewState.LoadedState && done(state.items)) return state
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("Not loaded: ${viewModel.state}")
    }

    @Test
    fun catalogueListsTheCategoriesFlowsThenThePresets() {
        // Waiting for two `FlowGroup`s means both categories are loaded; everything after those
        // two items is taken to be a preset.
        val state = catalogue(null) { items -> items.count { it is UiState.FlowGroup } == 2 }
        assertEquals("Explore", state.pageTitle)
        val groups = state.items.filterIsInstance<UiState.FlowGroup<*>>()
        assertEquals(listOf("Home", "Vehicles"), groups.map { it.title })
        assertEquals(setOf("Home damage", "Site survey", "Rental check-in"), groups[0].items.map { (it as SimpleObbeVioModel).name }.toSet())
        // The presets are the legacy category's flows, after the groups.
        assertEquals(listOf("Site survey"), state.items.drop(2).map { ((it as UiState.PresetItem<*>).item as SimpleObbeVioModel).name })
        assertEquals(SearchViewState.LoadedState.WalletState(credits = 0, show = true, subscription = false), state.wallet)
    }

    @Test
    fun categoryFilterListsThatCategorysFlowsAlone() {
        // The key is parsed by `trueFlowsKeyOf`. Its category's flows come back as plain
        // `FlowItem`s, and the page is titled with the category's name.
        val state = catalogue(trueFlowsKeyOf("category:2:vehicles:Vehicles")) { items -> items.any { it is UiState.FlowItem } }
        assertEquals("Vehicles", state.pageTitle)
        assertEquals(setOf("Car accident", "Rental check-in"), state.items.map { (it as UiState.FlowItem).item.name }.toSet())
    }

    @Test
    fun loadMoreRetriesTheListedSourcesFailedPage() {
        // The view model is made here so the test can reach its loader afterwards. `catalogue`
        // only uses its `filter` argument when it builds the view model itself, so the null passed
        // below has no effect.
        val viewModel = viewModel(trueFlowsKeyOf("category:2:vehicles:Vehicles"))
        catalogue(null, viewModel) { items -> items.any { it is UiState.FlowItem } }
        // `selectedLoadKey!!` relies on a source having been selected once the list has loaded.
        val loader = viewModel.findLoader(viewModel.selectedLoadKey!!)
        // Every page that the backend counts is loaded: load more leaves the source as it is.
        loader.error = Exception("page failed")
        // The `null` passed to `loadMore` is the same in both cases here. Whether the error is
        // cleared depends only on the loader's own `error` and `hasMore`.
        viewModel.loadMore(null)
        assertNotNull(loader.error)
        // Its first page failed, and its last page came back empty: load more clears both and asks again.
        loader.reset()
        loader.error = Exception("page failed")
        loader.hasMore = false
        viewModel.loadMore(null)
        assertNull(loader.error)
        assertTrue(loader.hasMore)
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun categorysListHandsATappedFlowOn() {
        val viewModel = viewModel(trueFlowsKeyOf("category:2:vehicles:Vehicles"))
        val opened = mutableListOf<String>()
        // `viewModelOwner` hands the screen this exact view model. The second lambda of
        // `ListScreen` receives the id of a tapped flow.
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) { ListScreen({}, { opened += it }, {}) }
        }
        // Waits up to 30 seconds for the category's flow to be rendered before tapping it.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Car accident").fetchSemanticsNodes().isNotEmpty() }
        // A flow from the other category must not be listed under this category's filter.
        compose.onNodeWithText("Site survey").assertDoesNotExist()
        compose.onNodeWithText("Car accident").performClick()
        // Exactly one id is recorded, and it is the tapped flow's id, not its title.
        assertEquals(listOf("tl-car-accident"), opened)
    }
}
