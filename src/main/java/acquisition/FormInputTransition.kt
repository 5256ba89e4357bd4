/*
 * Builds the body for one form input inside the animated content. The item's id keys both lookups:
 * its group data in the source and its current FlowAction in the shared value map. Both go to
 * AcquisitionFieldContent with a kind 0 FormEntryOrKeyLambda, which writes edits back into that
 * same map.
 */
package acquisition

import anim.NavBackStackScope
import app.flows.item.FormItem
import app.util.Composer
import app.util.MutableState
import runtime.SnapshotState

class FormInputTransition(
    val viewModel: FormSource,
    val validityState: MutableState<Pair<Boolean, Boolean>>,
    val valueState: SnapshotState<Map<String, FlowAction>>,
    val onClear: () -> Unit,
    val dispatcher: ItemController,
    val onChange: (Any?) -> Unit,
) : (NavBackStackScope, FormItem, Composer, Int) -> Unit {

    override fun invoke(
        scope: NavBackStackScope,
        formInput: FormItem,
        composer: Composer,
        flags: Int,
    ) {
        val isRequiredInputMissing = viewModel.isRequiredInputMissing
        val id = formInput.id
        val entry = viewModel.groupData[id]
        // This is null until a value for this id has been stored.
        val resultEntry = valueState.value[formInput.id]
        AcquisitionFieldContent(
            isRequiredInputMissing,
            validityState,
            formInput,
            entry,
            resultEntry,
            FormEntryOrKeyLambda(0, valueState, formInput),
            onClear,
            dispatcher,
            onChange,
            composer,
            134218288,
        )
    }
}
