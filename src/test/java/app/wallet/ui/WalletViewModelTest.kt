package app.wallet.ui

import testing.standInApi
import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import androidx.lifecycle.viewModelScope
import app.build.BuildType
import app.build.Flavor
import app.content.Content
import app.debug.DebugOptions
import app.editorial.EditorialRepository
import app.mapping.ObbeVioRepository
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import app.auth.FirebaseAuthRepository
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.NoAnalytics

/** Home: the news, the home categories with their flows and the wallet, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletViewModelTest {
    private val backend = BackendStandIn()
    /**
     * FirebaseAuth.getInstance() returns the default app's singleton, so the API client, the auth
     * repository and the sign-in below all see the same user.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    private val api = standInApi(backend, firebaseAuth)
    private val analytics = NoAnalytics

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    @Test
    fun homeListsNewsAndTheFlowsOfTheHomeCategories() {
        // The sign-in is awaited before anything is built, so every later request runs as this
        // seed user.
        runBlocking { firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await() }
        val context = RuntimeEnvironment.getApplication()
        // The personal workspace is selected before the view model reads the repository.
        val workspaces = WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }
        val viewModel = WalletViewModel(
            workspaces, SubscriptionRepository(api, auth), ObbeVioRepository(api, auth, "ZendaRen"), CreditsRepository(api, auth),
            EditorialRepository(api, Json, auth), analytics, UserRepository(api, auth), DebugOptions(context), context,
            BuildType(Flavor.OFFICIAL, debug = false),
        )
        // As the screen does: the state is read while it is collected.
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        // The state leaves Init before the news and the categories have all come: wait for both.
        fun loaded() = (viewModel.state as? WalletUiState.Data)?.let { it.editorialData is WalletUiState.Data.EditorialState.Data && it.mainFlows != null } == true
        // Polls up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // results posted to it are delivered; if loading never finishes, the cast below fails.
        repeat(200) { if (!loaded()) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        val data = viewModel.state as WalletUiState.Data
        val news = data.editorialData as WalletUiState.Data.EditorialState.Data
        assertEquals(listOf(Content.Tile::class, Content.Banner::class), news.items.map { it::class })
        // The first home category leads; the others follow, each with its flows.
        assertEquals("Home", data.mainFlows?.name)
        assertEquals(setOf("Home damage", "Site survey", "Rental check-in"), data.mainFlows?.items?.map { it.name }?.toSet())
        // Vehicles is the only other category, and it carries two flows.
        assertEquals(listOf("Vehicles" to 2), data.secondaryFlows.map { it.name to it.items.size })
        // The seed user has no credits and no subscription, yet the wallet is shown.
        assertEquals(WalletUiState.Data.WalletState(show = true, credits = 0, subscription = false), data.wallet)
    }
}
