/*
 * Looks up the w_2 stored under the key that c() returns; a missing key gives null.
 */
package app.camera.ui

import D.s_2
import U.w_2
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ZoomValueLookup(
    private val zoomMap: SnapshotStateMap<Int, w_2>,
    private val zoomSource: s_2
) : () -> w_2? {
    override fun invoke(): w_2? {
        val zoom = zoomSource.c()
        return zoomMap[zoom]
    }
}
