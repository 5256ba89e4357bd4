/*
 * A toggle node that exposes its checked boolean as an On or Off ToggleableState in semantics. The
 * click action given to the base is a ToggleAction fixed to the checked value passed in at
 * construction, so later changes to checked do not reach that action.
 */
package ui.toggle

import semantics.SemanticsPropertyReceiver
import semantics.SemanticsProperties
import state.ToggleableState
import foundation.ToggleNodeBase
import interaction.DatePickerState
import semantics.SwitchRowLambda

class CheckedToggleState (
    var checked: Boolean,
    owner: DatePickerState,
    enabled: Boolean,
    submitLambda: SwitchRowLambda?,
    var onCheckedChange: (Boolean) -> Unit,
) : ToggleNodeBase(
    owner,
    null,
    enabled,
    null,
    submitLambda,
    ToggleAction(onCheckedChange, checked),
) {

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.ToggleableState] = if (checked) {
            ToggleableState.On
        } else {
            ToggleableState.Off
        }
    }

    /**
     * Unlike the base's ToggleAction, this reads checked and onCheckedChange each time it runs.
     */
    private val flipAction = FlipCheckedAction(this)
}
