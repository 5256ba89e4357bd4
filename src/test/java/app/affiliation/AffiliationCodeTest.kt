/*
 * Uses an affiliation view model that is wired to the test backend through a signed-in user. It
 * enters a known code and then an unknown one, and checks the status after each and which code is
 * kept in settings.
 */
package app.affiliation

import accountpolicy.CreditsRepository
import app.credits.ProfileStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * `ProfileStandIn` supplies the API and the auth repository, and `tearDown` stops it after each
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class AffiliationCodeTest {
    private val standIn = ProfileStandIn()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun affiliationCodeIsEnteredAndAnUnknownOneRefused() = runBlocking {
        standIn.signIn("anna")
        val viewModel = AffiliationViewModel(
            AffiliationSettingsStore(RuntimeEnvironment.getApplication()),
            CreditsRepository(standIn.api, standIn.authRepository),
            AffiliationCodeRepository(standIn.api),
        )
        // The call runs inside `runBlocking`, so the status has been set by the time the next line
        // reads it.
        loadAffiliationCoroutine(viewModel, "LAKE2024")
        // A known code gives `SuccessState`, carrying the company name.
        assertEquals("Lakeside Insurance", (viewModel.statusState.value as AffiliationStatus.SuccessState).promoCodeModel.companyName)
        loadAffiliationCoroutine(viewModel, "NOSUCHCODE")
        // An unknown code gives `ErrorState`.
        assertTrue(viewModel.statusState.value is AffiliationStatus.ErrorState)
        // The code that was accepted stays, for the prices of affiliated credit packs.
        assertEquals("LAKE2024", viewModel.preferences.affiliationCodeFlow.value)
    }
}
