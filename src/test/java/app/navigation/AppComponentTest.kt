package app.navigation

import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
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

    /** hiltViewModel()'s factory in an app activity gets the view model from ViewModelCImpl, built on the Application's component. */
    @Test
    fun screenViewModelComesFromTheAppComponent() {
        val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        val factory = HiltViewModelFactory(activity, activity.defaultViewModelProviderFactory)
        val viewModel = ViewModelProvider(activity, factory)[RedeemPromoCodeViewModel::class.java]
        assertSame(component.creditsRepositoryProvider.get(), viewModel.creditsDataSource)
    }
}
