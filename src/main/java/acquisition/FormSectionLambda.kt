/*
 * Function object that draws FormScreen with the source, label, shared value map, callbacks and
 * footer it captured.
 */
package acquisition

import lambdas.ComposableLambda
import app.util.Composer
import runtime.SnapshotState
import app.util.UpdateChangedFlags

class FormSectionLambda(
    val viewModel: FormSource,
    val label: String,
    val valueState: SnapshotState<Map<String, FlowAction>>,
    val onClick: () -> Unit,
    val onBack: () -> Unit,
    val onValueChange: (Any?) -> Unit,
    val onFocus: () -> Unit,
    val onKey: (Any?) -> Unit,
    val footer: ComposableLambda,
    changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags passed to FormScreen come from UpdateChangedFlags.update(1), not from the
        // flags argument.
        val changedFlags = UpdateChangedFlags.update(1)
        FormScreen(
            viewModel,
            label,
            valueState,
            onClick,
            onBack,
            onValueChange,
            onFocus,
            onKey,
            footer,
            composer,
            changedFlags,
        )
    }
}
