/*
 * Mutable per-listener flags and an optional wireframe, tied to one ThrottledDrawListener.
 */
package view.replay

import com.brimelio.internal.replay.RRWireframe

internal class DrawState(
    val listener: ThrottledDrawListener,
) {
    var isEnabled = false
    var isCaptured = false
    var isTracking = false
    var wireframe: RRWireframe? = null
}
