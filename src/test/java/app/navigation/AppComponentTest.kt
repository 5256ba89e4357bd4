package app.navigation

import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import app.promo.RedeemPromoCodeViewModel
import com.zendaren.android.ZendaRenApplication
import com.zendaren.android.maintenance.MaintenanceActivity
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** A screen's hiltViewModel() in an app activity gets its view model from ViewModelCImpl, built on the Application's component. */
    @Test
    fun screenViewModelComesFromTheAppComponent() {
        val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        var viewModel: RedeemPromoCodeViewModel? = null
        activity.setContent { viewModel = hiltViewModel() }
        ShadowLooper.idleMainLooper()
        assertSame(component.creditsRepositoryProvider.get(), viewModel!!.creditsDataSource)
    }
}
