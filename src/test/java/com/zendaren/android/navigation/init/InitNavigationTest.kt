/*
 * Builds the real auth, user, workspace and navigation objects over one FirebaseAuth instance and
 * a BackendStandIn, then drives NavigationViewModel by writing its destination fields and watching
 * its state. WorkspacesScreen is composed only while that state is MustSelectWorkspace, so the
 * workspace list appearing shows that the sign-in reached that state. Clicking a workspace must
 * then move the state to Ready and leave that workspace's token in the repository. tearDown signs
 * out and stops the backend, so the next test starts with no session and no running server.
 */
package com.zendaren.android.navigation.init

import testing.standInApi
import accountpolicy.UserRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import testing.createComposeRule
import testing.viewModelOwner
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.account.destination.Destination
import app.auth.FirebaseAuthRepository
import app.auth.FirebaseAuthService
import app.auth2.AuthDestination
import app.links.AppLinks
import app.locale.LocaleSyncer
import app.state.StateHolder
import app.workspace.fetch.WorkspaceFetcher
import app.workspace.ui.WorkspacesScreen
import app.workspace2.WorkspaceRepository
import app.workspaces.WorkspaceViewModel
import auth.AuthModuleProvider
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.core.database.db.AppDatabase
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The init graph's state through NavigationViewModel and its screens, against the Firebase Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class InitNavigationTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend; tearDown stops
     * it.
     */
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val context = RuntimeEnvironment.getApplication()
    private val api = standInApi(backend, firebaseAuth)
    /**
     * The service, the users, the workspace repository and the view model all receive this same
     * authRepository and firebaseAuth, so a sign-in made through one of them is seen by all the
     * others.
     */
    private val authRepository = FirebaseAuthRepository(firebaseAuth)
    private val users = UserRepository(api, authRepository)
    private val service = FirebaseAuthService(firebaseAuth, authRepository, users, context)
    private val workspaces = WorkspaceRepository(context, api, Json, authRepository)
    /**
     * The test reads this view model's state both inside the composition and from the test thread.
     */
    private val navigation = NavigationViewModel(service, StateHolder(AppLinks(AuthModuleProvider.buildType)),
        authRepository, workspaces, LocaleSyncer(users))

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // FirebaseAuth.getInstance() returns the process's default instance, so a user left signed
        // in would carry over into later tests.
        firebaseAuth.signOut()
        backend.stop()
    }

    @Test
    fun companyLinkSignsInAndTheChosenWorkspaceMakesTheUserReady() {
        // The DAO comes from a database opened with the framework helper, as in the database
        // tests.
        val dao = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao
        // viewModelOwner hands this WorkspaceViewModel to WorkspacesScreen through
        // LocalViewModelStoreOwner, so the screen uses the test's repositories and not ones it
        // builds itself.
        val owner = viewModelOwner(WorkspaceViewModel(workspaces, WorkspaceFetcher(service, workspaces), dao, authRepository))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // Gating on the state turns the wait for the workspace's name below into a wait
                // for MustSelectWorkspace.
                if (navigation.state.collectAsState().value == NavigationState.MustSelectWorkspace) {
                    WorkspacesScreen(null, null, {}, isLoginMode = true)
                }
            }
        }
        // The saml?token= link as InitActivity hands it over: the token signs the user in.
        navigation.authDestination.value = AuthDestination.NONE
        // The token reaches the view model only through this destination value; the sign-in and
        // the workspace fetch follow from it.
        navigation.destination.value = Destination.SAML("AnnaR0ssiXq7pL2mN9rT4vB8kD1a")
        // Waits up to 10 s for the workspace list, since the sign-in and the fetch run off the
        // test thread.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lakeside Insurance").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("anna@example.com").assertExists()
        compose.onNodeWithText("My workspace").assertExists()
        compose.onNodeWithText("Lakeside Insurance").performClick()
        // Ready is reached only after a workspace is chosen, not right after the sign-in.
        compose.waitUntil(10_000) { navigation.state.value is NavigationState.Ready }
        // The chosen workspace's token, "ws-lakeside", is what the repository now holds.
        assertEquals("ws-lakeside", workspaces.getState().value?.token)
    }
}
