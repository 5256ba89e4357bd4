/*
 * Sets a default quality for keys 1 and 0 in defaultQualities, taking the first entry of the
 * matching list in lensQualities. It does so only where no default exists yet, so an earlier
 * choice is never overwritten. A key without a list is skipped.
 */
package app.camera.ui

import androidx.camera.video.Quality
import androidx.compose.runtime.snapshots.SnapshotStateMap

class DefaultQualityResolver(
    private val lensQualities: SnapshotStateMap<Int, List<Quality>>,
    private val defaultQualities: SnapshotStateMap<Int, Quality>,
) {
    fun resolve() {
        lensQualities[1]?.let { backQualities ->
            if (defaultQualities[1] == null) {
                // first() throws NoSuchElementException if the stored list is empty.
                defaultQualities[1] = backQualities.first()
            }
        }
        lensQualities[0]?.let { frontQualities ->
            if (defaultQualities[0] == null) {
                defaultQualities[0] = frontQualities.first()
            }
        }
    }
}
