/*
 * Suspend lambda that, when run, passes the current text acquisition data held in state to
 * itemsOwner; the scope argument is unused.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.acquisition.text.TextAcquisitionData
import kotlinx.coroutines.CoroutineScope

class AnalysisCollectorLambda(
    val itemsOwner: ItemsOwner,
    val state: MutableState<TextAcquisitionData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        itemsOwner.invoke(state.value)
    }
}
