package testing

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * Compose's test rule, whose idle loop also applies pending global snapshot changes. Between tests
 * Robolectric resets the main looper; when a test wrote snapshot state outside a composition, the
 * reset can drop the message by which Compose's own notifier applies such changes, and every later
 * compose test then waits for them until it times out. The rule's ComponentActivity is not in the
 * app's manifest: it is registered here first.
 */
fun createComposeRule(): ComposeContentTestRule {
    val context = RuntimeEnvironment.getApplication()
    Shadows.shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    registerSnapshotApplier()
    return androidx.compose.ui.test.junit4.createComposeRule()
}

/** The same for tests that launch the app's own activities. */
fun createEmptyComposeRule(): ComposeTestRule {
    registerSnapshotApplier()
    return androidx.compose.ui.test.junit4.createEmptyComposeRule()
}

private fun registerSnapshotApplier() {
    if (IdlingRegistry.getInstance().resources.none { it is SnapshotApplier }) {
        IdlingRegistry.getInstance().register(SnapshotApplier)
    }
}

private object SnapshotApplier : IdlingResource {
    override fun getName() = "snapshot-applier"
    override fun isIdleNow() = true.also { Snapshot.sendApplyNotifications() }
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
}

/** A store holding the given view models, as hiltViewModel() finds them by class. */
@Suppress("UNCHECKED_CAST")
fun viewModelOwner(vararg viewModels: ViewModel) = object : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore().also { store ->
        viewModels.forEach { vm -> ViewModelProvider(store, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
        })[vm.javaClass] }
    }
}
