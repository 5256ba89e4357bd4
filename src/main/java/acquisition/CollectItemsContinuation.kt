/*
 * Suspend block that, when run, passes the value the held acquisition state has at that moment to
 * the owner lambda.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.formscreen.ImageAcquisitionData
import kotlinx.coroutines.CoroutineScope

class CollectItemsContinuation(
	private val owner: FormEntryOrKeyLambda,
	private val itemsState: MutableState<ImageAcquisitionData>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(p1: CoroutineScope) {
		owner.invoke(itemsState.value)
	}
}
