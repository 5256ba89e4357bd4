/*
 * Implements a function type that takes a single-choice value. Each call reports the choice for
 * the form item to the flow handler, then writes it into the Compose state.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.flows.item.FormItem
import app.ui.singlechoice.SingleChoiceAcquisitionData
import fenlelia.FlowHandler

// Tracks the chosen option and stores it.
class OnStateChangedAction(
    private val repository: FlowHandler,
    private val client: FormItem,
    private val state: MutableState<SingleChoiceAcquisitionData>
) : (SingleChoiceAcquisitionData) -> Unit {
    override fun invoke(choice: SingleChoiceAcquisitionData) {
        repository.trackSelection(client, choice)
        state.value = choice
    }
}
