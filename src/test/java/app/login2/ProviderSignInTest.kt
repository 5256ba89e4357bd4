/*
 * Drives the sign-in and sign-up screens through FirebaseAuthService, with the API built by
 * standInApi over a BackendStandIn server and one shared FirebaseAuth. Analytics is an in-memory
 * object that appends screens and identify events to a list, so the tests can assert exactly what
 * was reported. The provider login test takes the second-factor path: it reads the SMS code from
 * ShadowLog, submits a wrong code first, then the right one, and waits for the repository to
 * report a logged-in user. After each test the user is signed out and the backend stops.
 */
package app.login2

import testing.standInApi
import accountpolicy.UserRepository
import analytics.Analytics
import analytics.Screen
import analytics.UserProperties
import androidx.compose.runtime.CompositionLocalProvider
import testing.createComposeRule
import testing.viewModelOwner
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.auth.FirebaseAuthRepository
import app.auth.FirebaseAuthService
import app.login.LoginViewModel
import app.tabs.TLoggerComposables
import auth2.AuthProvider
import auth2.AuthState
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Provider sign-in and sign-up screens over FirebaseAuthService against the Firebase Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInTest {
    private val backend = BackendStandIn()
    // Earlier tests may leave a user signed in.
    private val firebaseAuth = FirebaseAuth.getInstance().apply { signOut() }
    private val context = RuntimeEnvironment.getApplication()
    private val api = standInApi(backend, firebaseAuth)
    private val authRepository = FirebaseAuthRepository(firebaseAuth)
    /**
     * The repository, the user repository and the service all share the one FirebaseAuth instance.
     */
    private val service = FirebaseAuthService(firebaseAuth, authRepository, UserRepository(api, authRepository), context)
    private val tracked = mutableListOf<String>()
    /**
     * capture records the screen's text and identify only the event name; both other methods do
     * nothing.
     */
    private val analytics = object : Analytics {
        override fun capture(screen: Screen) { tracked += screen.toString() }
        override fun identify(event: String, screen: Screen) { tracked += event }
        override fun onAction(properties: UserProperties) = Unit
        override fun screen(name: String?) = Unit
    }

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    /**
     * Fails after ten seconds if no node ever shows the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun providerLoginAsksForTheSmsCodeThenSignsIn() {
        // MfaVerifier and LoginViewModel are the view models the screens get from this owner.
        val owner = viewModelOwner(MfaVerifier(service, analytics), LoginViewModel(service))
        var verified: Boolean? = null
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, TLoggerComposables.LocalTLogger provides Logger2) {
                PhoneAuthFlow(false, {}, { verified = it }, {}, {})
            }
        }
        // Dan's Microsoft account has a phone as its second factor.
        compose.onNodeWithText("Log in with Microsoft").performClick()
        waitFor("Enter the code we sent to +447700900456")
        // The newest analytics entry must be the provider's name.
        assertEquals(listOf("microsoft"), tracked.takeLast(1))
        // Reads the last six characters of the newest message logged under FirebaseAuthStandIn; it
        // is a lambda, so each call sees the latest message.
        val code = { ShadowLog.getLogsForTag("FirebaseAuthStandIn").last().msg.takeLast(6) }
        // A wrong code is refused on the dialog and signs nobody in.
        compose.onNodeWithText("6-digit code").performTextInput(if (code() == "000000") "111111" else "000000")
        compose.onNodeWithText("Verify").performClick()
        waitFor("Wrong code, try again")
        assertEquals(null, firebaseAuth.currentUser)

        // Replacement clears the wrong code instead of appending to it.
        compose.onNodeWithText("6-digit code").performTextReplacement(code())
        compose.onNodeWithText("Verify").performClick()
        // The code's task reports on the main looper, which only an idle compose runs.
        compose.waitForIdle()
        // Both the screen's callback and the repository's state must agree before the user is
        // checked.
        compose.waitUntil(10_000) { verified == true && authRepository.currentState is AuthState.LoggedIn }
        val state = authRepository.currentState as AuthState.LoggedIn
        // The email and a provider list holding only Microsoft are checked together.
        assertEquals("dan@example.com" to listOf(AuthProvider.BuiltInProvider.Microsoft), state.user.email to state.providers)
    }

    @Test
    fun signupRecordsTheScreenAndOpensTheEmailSignup() {
        val owner = viewModelOwner(MfaVerifier(service, analytics), LoginViewModel(service))
        var emailSignup = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, TLoggerComposables.LocalTLogger provides Logger2) {
                app.auth3.signupEntry(false, {}, {}, { emailSignup = true }, {})
            }
        }
        compose.onNodeWithText("Sign up with email").performClick()
        // Opening the sign-up entry records the SignUp screen first, and the email button then
        // adds mail and fires its callback.
        assertEquals(listOf(Screen.SignUp.toString(), "mail") to true, tracked to emailSignup)
    }
}
