package app.auth

import testing.standInApi
import accountpolicy.UserRepository
import app.auth3.AuthViewModel
import app.auth3.SignupUseCase
import app.login2.MfaVerifier
import app.net.result.Outcome
import app.workspace.fetch.WorkspaceFetcher
import app.workspace2.WorkspaceRepository
import auth2.AuthState
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import logging.AndroidLogSink
import logging.MultiLogger
import androidx.compose.runtime.CompositionLocalProvider
import testing.createComposeRule
import testing.viewModelOwner
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.login2.EmailSignInScreen
import app.login2.LoginScreen
import app.auth3.EmailVerifyScreen
import app.auth3.SignupScreen
import app.auth3.SelectionHandler
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withAnnotation
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import app.navigation2.EmptyAction
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.NoAnalytics

/** The sign-in view models over FirebaseAuthService, against the Firebase Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val context = RuntimeEnvironment.getApplication()
    private val api = standInApi(backend, firebaseAuth)
    private val authRepository = FirebaseAuthRepository(firebaseAuth)
    /**
     * The service and UserRepository share one authRepository, so a sign-in through the service
     * shows up in the state that loggedIn() reads.
     */
    private val service = FirebaseAuthService(firebaseAuth, authRepository, UserRepository(api, authRepository), context)

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // Signing out keeps one test's user from carrying over into the next test.
        firebaseAuth.signOut()
        backend.stop()
    }

    /**
     * Suspends until authRepository emits a LoggedIn state. It throws if none arrives within 5 s.
     * The cast cannot fail, because first only returns a state that matched the predicate.
     */
    private suspend fun loggedIn() = withTimeout(5_000) { authRepository.state.first { it is AuthState.LoggedIn } as AuthState.LoggedIn }

    /**
     * Polls until at least one node shows the text. It fails after 10 s.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun emailLoginScreenValidatesRefusesWrongPasswordAndSignsIn() {
        val viewModel = MfaVerifier(service, NoAnalytics)
        var loggedIn = false
        var forgotten: String? = null
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                // The first callback marks the login as done. The third receives the email that is
                // passed on to the password reset.
                LoginScreen({ loggedIn = true }, {}, { forgotten = it }, {}, {})
            }
        }
        // An empty email field is refused before any call.
        compose.onNodeWithText("Log in").performClick()
        compose.onNodeWithText("Invalid email address").assertExists()
        compose.onNodeWithText("Email").performTextInput("anna@example.com")
        compose.onNodeWithText("Password").performTextInput("not-her-password")
        compose.onNodeWithText("Log in").performClick()
        // The wrong password brings the error text and leaves the loggedIn flag false.
        waitFor("Wrong email or password")
        assertEquals(false, loggedIn)
        // Forgot password hands the typed email to the reset route.
        compose.onNodeWithText("Forgot your password?").performScrollTo().performClick()
        assertEquals("anna@example.com", forgotten)

        compose.onNodeWithText("Password").performTextClearance()
        compose.onNodeWithText("Password").performTextInput("anna-secret")
        compose.onNodeWithText("Log in").performClick()
        // Only the login callback sets loggedIn, so this waits for the sign-in to succeed.
        compose.waitUntil(10_000) { loggedIn }
        // The state the repositories follow carries the user's names from the backend.
        val user = runBlocking { loggedIn() }.user
        assertEquals(listOf("AnnaR0ssiXq7pL2mN9rT4vB8kD1a", "Anna", "Rossi"), listOf(user.id, user.name, user.surname))
    }

    @Test
    fun passwordResetScreenValidatesTheEmailThenSendsTheLink() {
        // This is app.login2's AuthViewModel. It is written in full because the imported name
        // refers to app.auth3's class.
        val owner = viewModelOwner(app.login2.AuthViewModel(service))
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
    fun signUpNeedsTheTermsThenTheEmailIsVerified() {
        val verify = AuthViewModel(service, WorkspaceFetcher(service, WorkspaceRepository(context, api, Json, authRepository)),
            MultiLogger(com.google.common.collect.ImmutableSet.of(AndroidLogSink())), authRepository)
        // One owner holds both view models, so each screen finds the one it asks for.
        val owner = viewModelOwner(SignupUseCase(authRepository, service), verify)
        var verified: Boolean? = null
        // This is Compose state, so setting it recomposes and swaps SignupScreen for
        // EmailVerifyScreen. A plain var would leave the sign-up screen on show.
        val signedUp = mutableStateOf(false)
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // The sign-up callback reports whether the email is already verified.
                if (!signedUp.value) SignupScreen({ verified = it; signedUp.value = true }, {}, {}, {}, {})
                else EmailVerifyScreen(null, {}, { verified = true })
            }
        }
        compose.onNodeWithText("Email").performTextInput("dora@example.com")
        // Done on the password checks it first; a new password clears the error.
        val weak = "The password needs at least 8 characters with a letter, a digit and a symbol"
        compose.onNodeWithText("Password").performTextInput("dora")
        compose.onNodeWithText("Password").performImeAction()
        compose.onNodeWithText(weak).assertExists()
        compose.onNodeWithText("Password").performTextReplacement("dora-secret-1!")
        compose.onNodeWithText(weak).assertDoesNotExist()
        compose.onNodeWithText("Password").performImeAction()
        // The strong password passes, and then the unticked terms stop the sign-up before the
        // callback runs.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Accept the terms and conditions to sign up").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, verified)
        // onNode needs exactly one match, so the terms checkbox must be the only toggleable node.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Sign up").performScrollTo().performClick()
        // A new account reports its email as unverified, which is what flips the screen to
        // verification.
        compose.waitUntil(10_000) { verified == false }
        assertEquals("dora@example.com", runBlocking { loggedIn() }.user.email)
        // The verification screen sends the mail, then polls the user until it is verified. It polls every 2 s
        // of the test clock, which waitUntil alone moves by one 16 ms frame a turn: the clock is moved on here.
        waitFor("Check your inbox")
        // Each turn moves the clock by 250 ms, so about eight turns pass between two polls. The 30
        // s limit is real time.
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(250); compose.waitForIdle(); verified == true }
    }

    /** The sign-up's terms text opens the address linked at the tapped character; text with no link opens nothing. */
    @OptIn(ExperimentalTextApi::class)
    @Test
    fun termsTextOpensItsLink() {
        val opened = mutableListOf<String>()
        val terms = buildAnnotatedString { append("Read the "); withAnnotation(UrlAnnotation("https://vendor.example/terms.html")) { append("terms") } }
        // "Read the " has nine characters, so "terms" spans offsets 9 to 13. Offset 2 falls inside
        // "Read" and carries no annotation, so it opens nothing. Offset 11 falls inside "terms",
        // so it opens the address once.
        SelectionHandler(terms) { opened += it }.run { invoke(2); invoke(11) }
        assertEquals(listOf("https://vendor.example/terms.html"), opened)
    }

    /**
     * runBlocking returns assertTrue's Unit, so the method keeps the void signature JUnit needs.
     */
    @Test
    fun companySignInWithTokenAndAnonymousStart() = runBlocking {
        // The saml?token= link: the token signs in through the custom-token sign-in.
        val saml = service.sendPasswordReset("CalctHjf2Mk0dJ4zN3sM1tM9vA1n") as Outcome.Success
        assertEquals("carla@example.com", saml.data.user.email)
        // This clears the token sign-in before the next call starts from no user.
        firebaseAuth.signOut()
        // A deep link that needs no login starts an anonymous session.
        assertTrue((service.signOut() as Outcome.Success).data is AuthState.LoggedInAnonymously)
    }
}
