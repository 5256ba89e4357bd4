package acquisition.list.ui

import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.auth.FirebaseAuthRepository
import app.build.BuildType
import app.build.Flavor
import app.debug.DebugOptions
import app.editorial.EditorialRepository
import app.flows.item.SimpleObbeVioModel
import app.mapping.ObbeVioRepository
import app.wallet.ui.WalletViewModel
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.NoAnalytics
import testing.createComposeRule
import testing.standInApi
import testing.viewModelOwner

/** Home: a flow of the home categories, tapped, opens that flow (its introduction route). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    @Test
    fun tappingAHomeFlowOpensIt() {
        val api = standInApi(backend, firebaseAuth)
        val auth = FirebaseAuthRepository(firebaseAuth)
        runBlocking { firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await() }
        val context = RuntimeEnvironment.getApplication()
        val analytics = NoAnalytics
        val viewModel = WalletViewModel(
            WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) },
            SubscriptionRepository(api, auth), ObbeVioRepository(api, auth, "ZendaRen"), CreditsRepository(api, auth),
            EditorialRepository(api, Json, auth), analytics, UserRepository(api, auth), DebugOptions(context), context,
            BuildType(Flavor.OFFICIAL, debug = false),
        )
        val opened = mutableListOf<SimpleObbeVioModel>()
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                HomeScreen({}, {}, {}, {}, { opened += it })
            }
        }
        compose.waitForIdle()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Site survey")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Site survey").performClick()
        assertEquals(listOf("Site survey"), opened.map { it.name })
    }
}
