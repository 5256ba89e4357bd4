/*
 * Each run sets the enabled flag to true only when the list reports at least one item, the shared
 * count is positive and threshold is below 0.4.
 */
package acquisition.list.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class UpdateEnabledCoroutine(
    private val pager: LazyListState,
    private val threshold: Float,
    private val itemCount: MutableIntState,
    private val enabledState: MutableState<Boolean>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is read once per run; for example, a threshold of exactly 0.4 disables the
        // flag.
        enabledState.value = pager.layoutInfo.totalItemsCount > 0 && itemCount.intValue > 0 && threshold < 0.4f
    }
}
