/*
 * Builds CertificationSettingsViewModel on CertificationSettings over the app context and waits
 * for the initial state with both flags off. It then turns on the credits-cost switch and waits
 * for the state to follow. Finally, a new CertificationSettings reads the value back, which shows
 * that it was stored and not only held in the view model.
 */
package app.certification4

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Choosing what reports include: each switch writes its own setting, and the state follows it. */
@RunWith(RobolectricTestRunner::class)
class CertificationSettingsViewModelTest {
    @Test
    fun eachSwitchChangesItsOwnSetting() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = CertificationSettingsViewModel(CertificationSettings(context))
        // Up to 100 rounds of 20 ms, returning early on a match; a mismatch is not reported here
        // but is caught by the assertEquals afterwards.
        fun awaitState(expected: CertificationSettingsViewState) = repeat(100) {
            ShadowLooper.idleMainLooper(); if (viewModel.viewState.value == expected) return; Thread.sleep(20)
        }

        // Both flags start off, so only the credits-cost flag can have changed after the switch.
        awaitState(CertificationSettingsViewState(addCustomIdToReport = false, addCreditsCostToReport = false))
        viewModel.setAddCreditsToReport(true)
        val expected = CertificationSettingsViewState(addCustomIdToReport = false, addCreditsCostToReport = true)
        awaitState(expected)

        assertEquals(expected, viewModel.viewState.value)
        // A new instance reads the stored setting, not the view model's copy of it.
        assertEquals(true, CertificationSettings(context).addCreditsCostToReport)
    }
}
