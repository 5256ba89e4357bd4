/*
 * Suspend block that sets the holder's enabledCheck to an all-images-resolved check, which reads
 * the state afresh every time it is called.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.formscreen.ImageAcquisitionData
import kotlinx.coroutines.CoroutineScope

class ObserveItemsContinuation(
	private val repository: EnabledCheckHolder,
	private val itemsState: MutableState<ImageAcquisitionData>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(p1: CoroutineScope) {
		repository.enabledCheck = AllItemsResolvedLambda(itemsState)
	}
}
