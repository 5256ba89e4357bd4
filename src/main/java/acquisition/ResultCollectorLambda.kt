/*
 * Suspend lambda that, when run, hands the current file acquisition data from state to itemsOwner;
 * the scope is unused.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.files3.FileAcquisitionData
import kotlinx.coroutines.CoroutineScope

class ResultCollectorLambda(
    val itemsOwner: ItemsOwner,
    val state: MutableState<FileAcquisitionData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        itemsOwner.invoke(state.value)
    }
}
