package app.search

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInScreenTest
import testing.viewModelOwner
import valraTro.SupportMessageSubmitter

/** Contact support: a message reaches the backend and the screen closes; a refused one is reported. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest : StandInScreenTest() {
    @Test
    fun messageIsSentWhenSignedInAndTheRefusalIsReported() {
        var closed = false
        var error: Throwable? = null
        val owner = viewModelOwner(SearchViewModel(SupportMessageSubmitter(standIn.api)))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { SearchScreen({ closed = true }, { error = it }) }
        }
        compose.onNode(hasSetTextAction()).performTextInput("The export does not start")
        // Signed out, the backend refuses the message and the screen stays open.
        compose.onNodeWithText("Send").performClick()
        standIn.awaitMain { error }
        standIn.signIn("anna")
        compose.onNodeWithText("Send").performClick()
        standIn.awaitMain { closed.takeIf { it } }
    }
}
