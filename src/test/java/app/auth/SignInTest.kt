package app.auth

import accountpolicy.UserRepository
import app.auth3.AuthViewModel
import app.auth3.SignupUseCase
import app.login2.MfaVerifier
import app.net.result.Outcome
import app.network3.UserAgentInterceptor
import app.workspace.fetch.WorkspaceFetcher
import app.workspace2.WorkspaceRepository
import analytics.Analytics
import analytics.Screen
import analytics.UserProperties
import auth2.AuthState
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import logging.AndroidLogSink
import logging.MultiLogger
import network.ObbeVioClient
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.login2.EmailSignInScreen
import app.navigation2.EmptyAction
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in view models over FirebaseAuthService, against the Firebase Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val context = RuntimeEnvironment.getApplication()
    private val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = {
            firebaseAuth.currentUser?.getIdToken(false)?.await()?.token
        })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }
    private val authRepository = FirebaseAuthRepository(firebaseAuth)
    private val service = FirebaseAuthService(firebaseAuth, authRepository, UserRepository(api, authRepository), context)

    /** The compose rule's ComponentActivity is not in the app's manifest: register it first. */
    @get:Rule(order = 0)
    val registerActivity = object : org.junit.rules.ExternalResource() {
        override fun before() {
            org.robolectric.Shadows.shadowOf(context.packageManager)
                .addActivityIfNotPresent(android.content.ComponentName(context, androidx.activity.ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    private suspend fun loggedIn() = withTimeout(5_000) { authRepository.state.first { it is AuthState.LoggedIn } as AuthState.LoggedIn }

    @Test
    fun emailLoginSignsInSeedUserAndWrongPasswordFails() = runBlocking {
        val viewModel = MfaVerifier(service, object : Analytics {
            override fun capture(screen: Screen) = Unit
            override fun identify(event: String, screen: Screen) = Unit
            override fun onAction(properties: UserProperties) = Unit
            override fun screen(name: String?) = Unit
        })
        val wrong = viewModel.signInWithCode("anna@example.com", "not-her-password") as Outcome.Failure
        assertTrue(wrong.error is FirebaseAuthInvalidCredentialsException)

        viewModel.signInWithCode("anna@example.com", "anna-secret")
        // The state the repositories follow carries the user's names from the backend.
        val user = loggedIn().user
        assertEquals(listOf("user-anna", "Anna", "Rossi"), listOf(user.id, user.name, user.surname))
    }

    @Test
    fun passwordResetScreenValidatesTheEmailThenSendsTheLink() {
        val store = ViewModelStore()
        ViewModelProvider(store, viewModelFactory { initializer { app.login2.AuthViewModel(service) } })[app.login2.AuthViewModel::class.java]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = store }
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { EmailSignInScreen("", {}, EmptyAction) }
        }
        compose.onNodeWithText("Send email").performClick()
        compose.onNodeWithText("Invalid email address").assertExists()
        compose.onNodeWithText("Email").performTextInput("ben@example.com")
        compose.onNodeWithText("Send email").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Check your email").fetchSemanticsNodes().isNotEmpty() }
        assertTrue((runBlocking { service.fetchSignInMethods("nobody@example.com") } as Outcome.Failure).error is FirebaseAuthInvalidUserException)
    }

    @Test
    fun signUpCreatesUnverifiedAccountThatVerifiesItsEmail() = runBlocking {
        val signup = SignupUseCase(authRepository, service)
        signup.signUp("dora@example.com", "dora-secret")
        assertEquals("dora@example.com", loggedIn().user.email)

        val verify = AuthViewModel(service, WorkspaceFetcher(service, WorkspaceRepository(context, api, Json, authRepository)),
            MultiLogger(com.google.common.collect.ImmutableSet.of(AndroidLogSink())), authRepository)
        assertEquals(false, verify.signedInFlow.first())
        // The verification screen sends the mail, then polls the user until it is verified.
        service.sendVerificationEmail()
        service.deleteAccount()
        assertEquals(true, withTimeout(5_000) { verify.signedInFlow.first { it } })
    }

    @Test
    fun companySignInWithTokenAndAnonymousStart() = runBlocking {
        // The saml?token= link: the token signs in through the custom-token sign-in.
        val saml = service.sendPasswordReset("user-carla") as Outcome.Success
        assertEquals("carla@example.com", saml.data.user.email)
        firebaseAuth.signOut()
        // A deep link that needs no login starts an anonymous session.
        assertTrue((service.signOut() as Outcome.Success).data is AuthState.LoggedInAnonymously)
    }
}
