package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.flows.item.FormItem
import fenlelia.FlowHandler

// Renders the input field; the flow handler is not passed on.
@Composable
fun ComposeContentLambda(
    enabled: Boolean,
    stateFlow: MutableState<Pair<Boolean, Boolean>>,
    session: FormItem,
    leftAction: AcquisitionData,
    rightAction: AcquisitionData,
    store: FlowHandler,
    host: FormEntryOrKeyLambda,
    onCancel: () -> Unit,
    scope: EnabledCheckHolder,
    onConfirm: (AcquisitionData) -> Unit
) =
    renderField(enabled, stateFlow, session, leftAction, rightAction, host, onCancel, scope, onConfirm)
