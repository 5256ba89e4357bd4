/*
 * Opens RedeemScreen on a view model wired to the backend behind StandInScreenTest, then types an
 * unknown code followed by a seeded one. It checks the error callback, the success message and the
 * redeemed flag. A direct second redeem of the same code must end in an error.
 */
package app.promo

import accountpolicy.CreditsRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.download.InteractionSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInScreenTest
import testing.viewModelOwner

/** A promo code typed on the redeem screen, against the backend stand-in: an unknown one refused, a seeded one redeemed. */
@RunWith(RobolectricTestRunner::class)
class RedeemScreenTest : StandInScreenTest() {
    @Test
    fun unknownCodeIsRefusedAndAKnownOneRedeemedOnce() {
        standIn.signIn("anna")
        val viewModel = RedeemPromoCodeViewModel(CreditsRepository(standIn.api, standIn.authRepository),
            InteractionSettings(RuntimeEnvironment.getApplication(), standIn.authRepository))
        val owner = viewModelOwner(viewModel)
        val errors = mutableListOf<Throwable>()
        compose.setContent {
            // The third argument collects errors, so its size shows how many failures reached the
            // screen's caller.
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { RedeemScreen(null, {}, { errors += it }) }
        }
        // The screen refreshes the balance as it opens; its overlay takes the clicks until then.
        compose.waitForIdle()
        // takeIf yields null while refreshing, so the wait ends on the first settled state.
        standIn.awaitMain { viewModel.state.value.takeIf { !it.refreshing } }
        compose.onNode(hasSetTextAction()).performTextInput("NOSUCHCODE")
        compose.onNodeWithText("Redeem").performClick()
        standIn.awaitMain { viewModel.redeemStatus.value as? RedeemStatus.Error }
        compose.waitUntil(5_000) { errors.isNotEmpty() }
        // Replacement, not input: performTextInput would append to the text already typed.
        compose.onNode(hasSetTextAction()).performTextReplacement("WELCOME5")
        compose.onNodeWithText("Redeem").performClick()
        standIn.awaitMain { viewModel.redeemStatus.value as? RedeemStatus.Success }
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("You received 5 credits!")).fetchSemanticsNodes().isNotEmpty() }
        // Exactly one error, so the successful redeem did not call the error lambda.
        assertEquals(1, errors.size)
        assertTrue(viewModel.userRepository.hasRedeemedPromoCode)
        // A code already redeemed is refused the second time.
        viewModel.redeemPromoCode("WELCOME5")
        standIn.awaitMain { viewModel.redeemStatus.value as? RedeemStatus.Error }
    }
}
