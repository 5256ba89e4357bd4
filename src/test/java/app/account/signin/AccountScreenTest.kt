/*
 * Renders `AccountScreen` on a `SignInViewModel` that is wired to the test backend through a real
 * `UserRepository` and `FirebaseAuthService`. The test signs a user in and waits for their e-mail
 * to show. It then edits the second text field and checks that the backend's stored name changed.
 * Finally it taps sign-out and checks that the restart callback ran and that no user is left
 * signed in.
 */
package app.account.signin

import accountpolicy.UserRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.auth.FirebaseAuthService
import app.net.result.HttpExchange
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInScreenTest
import testing.viewModelOwner

/** The account screen: the signed-in user from the backend, a name edit saved there, and sign-out. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest : StandInScreenTest() {
    /**
     * Waits up to 10 seconds for at least one node that shows exactly `text`.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsTheUserSavesANewNameAndSignsOut() {
        standIn.signIn("anna")
        val users = UserRepository(standIn.api, standIn.authRepository)
        val service = FirebaseAuthService(standIn.firebaseAuth, standIn.authRepository, users, RuntimeEnvironment.getApplication())
        // The service, the view model and the test all share the same `UserRepository` and auth
        // repository, so a save made on screen is read back from the same backend.
        val owner = viewModelOwner(SignInViewModel(service, users, standIn.authRepository))
        var restarted = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { AccountScreen({}, {}, { restarted = true }) }
        }
        waitFor("anna@example.com")
        // The second editable field is the last name; index 0 would be the first name.
        val lastName = compose.onAllNodes(hasSetTextAction())[1]
        lastName.performTextClearance()
        lastName.performTextInput("Bianchi")
        // Saving goes through the view model to the backend, so the check below polls the backend
        // instead of reading the screen.
        compose.onNodeWithText("Save").performClick()
        // The backend keeps the first and last name as typed.
        val saved = standIn.awaitMain { (runBlocking { standIn.api.getMe() } as HttpExchange.DataExchange).data.takeIf { it.lastName != "Rossi" } }
        assertEquals("Anna Bianchi", "${saved.firstName} ${saved.lastName}")
        // The sign-out button can lie below the visible area, so it is scrolled into view before
        // the click.
        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        // The third lambda of `AccountScreen` runs after sign-out. The test waits for it before
        // checking the session.
        standIn.awaitMain { restarted.takeIf { it } }
        assertEquals(null, standIn.firebaseAuth.currentUser?.email)
    }
}
