package testing

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource

/**
 * Compose's test rule, whose idle loop also applies pending global snapshot changes. Between tests
 * Robolectric resets the main looper; when a test wrote snapshot state outside a composition, the
 * reset can drop the message by which Compose's own notifier applies such changes, and every later
 * compose test then waits for them until it times out.
 */
fun createComposeRule(): ComposeContentTestRule {
    if (IdlingRegistry.getInstance().resources.none { it is SnapshotApplier }) {
        IdlingRegistry.getInstance().register(SnapshotApplier)
    }
    return androidx.compose.ui.test.junit4.createComposeRule()
}

private object SnapshotApplier : IdlingResource {
    override fun getName() = "snapshot-applier"
    override fun isIdleNow() = true.also { Snapshot.sendApplyNotifications() }
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
}
