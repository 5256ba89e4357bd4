package zoom

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * Callable as (IntSize) -> Unit wherever a size callback is expected.
 */
class OffsetUpdater(
    val parent: AccountStateHolder
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {

        // Commit the measured size to state.
        parent.sizeState.value = size.toSize()

    }
}
