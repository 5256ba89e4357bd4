/*
 * Runs block on the K_2 receiver and passes it the tracker's eventChannel.
 */
package app.lifecycle

import Qh.K_2
import Th.Y_2

suspend inline fun K_2.collectLifecycleEvents(
    tracker: ActivityLifecycleTracker,
    block: suspend K_2.(Y_2<LifecycleStateChange>) -> Unit
) {
    this.block(tracker.eventChannel)
}
