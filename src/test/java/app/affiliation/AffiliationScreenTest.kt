/*
 * Renders `AffiliationScreen` on a view model backed by the test backend with a user signed in.
 * The test types a code, taps Continue, and waits for the confirmation that the programme was
 * joined.
 */
package app.affiliation

import accountpolicy.CreditsRepository
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.navigation.ErrorRetryHandlerAlt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInScreenTest
import testing.viewModelOwner

/** An affiliation code typed on the screen and sent to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AffiliationScreenTest : StandInScreenTest() {
    @Test
    fun aTypedCodeJoinsItsProgramme() {
        standIn.signIn("anna")
        // The same three collaborators as in `AffiliationCodeTest`, here handed to the screen
        // through `viewModelOwner`.
        val owner = viewModelOwner(AffiliationViewModel(AffiliationSettingsStore(RuntimeEnvironment.getApplication()),
            CreditsRepository(standIn.api, standIn.authRepository), AffiliationCodeRepository(standIn.api)))
        compose.setContent {
            // The error handler uses the composition's coroutine scope and a fresh snackbar host,
            // with "error" as its last argument.
            val errors = ErrorRetryHandlerAlt(rememberCoroutineScope(), SnackbarHostState(), "error")
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { AffiliationScreen(null, {}, errors) }
        }
        // The screen has a single text field, so the code is typed into the only node that accepts
        // text.
        compose.onNode(hasSetTextAction()).performTextInput("LAKE2024")
        compose.onNodeWithText("Continue").performClick()
        // Waits up to 10 seconds for the confirmation that names the company.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("You joined the programme of Lakeside Insurance").fetchSemanticsNodes().isNotEmpty() }
    }
}
