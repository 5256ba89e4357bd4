/*
 * Scrolls the grid to its last item when data holds more images than last recorded, then records
 * the current count.
 */
package app.formscreen

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

suspend fun ScrollPositionSync(
    data: ImageAcquisitionData,
    gridState: LazyGridState,
    lastScrolledImagesCount: MutableIntState,
    lastItemIndex: State<Int>
) {
    // For example, going from 2 to 3 images scrolls, while going from 3 to 2 only updates the
    // count.
    if (lastScrolledImagesCount.intValue < data.images.size) {
        gridState.animateScrollToItem(lastItemIndex.value)
    }
    lastScrolledImagesCount.intValue = data.images.size
}
