/*
 * Looks up the data for the store's current input id and, if found, launches a coroutine in the
 * given scope that runs the enabled-check gate before calling back.
 */
package acquisition

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LookupAndLaunch(
    private val store: AcquisitionsFlowViewState,
    private val states: State<Map<String, AcquisitionData>>,
    private val scope: CoroutineScope,
    private val controller: EnabledCheckHolder,
    private val callback: (AcquisitionData) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // A null current input, a null id or an id missing from the map all give null, and then
        // nothing is launched.
        val value = store.currentInput?.id?.let { states.value[it] }
        if (value != null) scope.launch {
            ConditionalLaunchAction(controller, callback, value).invoke(this)
        }
    }
}
