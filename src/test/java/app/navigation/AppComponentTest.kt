/*
 * Builds a real activity under Robolectric and asks Hilt's view model factory for view models.
 * assertSame then checks that what they hold are the very instances the application's generated
 * component provides. The second test passes navigation-style arguments through creation extras,
 * to show which draft the capture view models are bound to.
 */
package app.navigation

import androidx.core.os.bundleOf
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.aianalysis.AnalysisViewModel
import app.formscreen.ImageCaptureStore
import app.promo.RedeemPromoCodeViewModel
import com.zendaren.android.ZendaRenApplication
import com.zendaren.android.maintenance.MaintenanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    /**
     * Runs whatever is still queued on the main looper once each test ends.
     */
    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** hiltViewModel()'s factory in an app activity gets the view model from ViewModelCImpl, built on the Application's component. */
    @Test
    fun screenViewModelComesFromTheAppComponent() {
        val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        val factory = HiltViewModelFactory(activity, activity.defaultViewModelProviderFactory)
        val viewModel = ViewModelProvider(activity, factory)[RedeemPromoCodeViewModel::class.java]
        // This holds only if the provider hands out one shared instance and the view model
        // received that same one.
        assertSame(component.creditsRepositoryProvider.get(), viewModel.creditsDataSource)
    }

    /** A flow opened without a draft id (as the catalogue opens it) gets its photo field's and AI check's view models on the flow's draft. */
    @Test
    fun captureViewModelsOfAFlowOpenedWithoutADraftIdUseTheFlowsDraft() {
        val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        val factory = HiltViewModelFactory(activity, activity.defaultViewModelProviderFactory)
        // Copies the activity's default extras and puts the route arguments under
        // DEFAULT_ARGS_KEY, where SavedStateHandle looks for them; the bundle carries no draft id.
        val route = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
            set(DEFAULT_ARGS_KEY, bundleOf("obbeVioId" to "tl-site-survey", "obbeVioGroupId" to "photos"))
        }
        val provider = ViewModelProvider(activity.viewModelStore, factory, route)
        val photos = provider[ImageCaptureStore::class.java]
        val analysis = provider[AnalysisViewModel::class.java]
        // single() fails unless the group holds exactly one draft, so two view models that each
        // made a draft would not pass.
        val draft = component.draftStoreProvider.get().getDraftsInGroup("tl-site-survey").single()
        assertEquals("photos", photos.groupId)
        assertSame(draft.directoryResolver, photos.relativePathGenerator)
        assertSame(draft.directoryResolver, analysis.relativePathGenerator)
    }
}
