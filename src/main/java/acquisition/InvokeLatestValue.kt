/*
 * Passes whatever the state holds when this action runs to the target, not a value captured when
 * the action was built.
 */
package acquisition

import androidx.compose.runtime.MutableState
import conditions.ConditionsAcknowledgeAcquisitionData
import kotlinx.coroutines.CoroutineScope

class InvokeLatestValue(
    private val target: ItemsOwner,
    private val state: MutableState<ConditionsAcknowledgeAcquisitionData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.invoke(state.value)
    }
}
