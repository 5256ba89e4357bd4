/*
 * A toggle node that reports its mutable checked field as the Checked semantics property, passing
 * every constructor argument unchanged to ToggleNodeBase. checked starts false, and applySemantics
 * writes whatever value it holds at the time of the call.
 */
package ui.toggle

import semantics.SemanticsPropertyReceiver
import semantics.SemanticsProperties
import foundation.ToggleNodeBase
import interaction.DatePickerState
import foundation.CheckLambda
import semantics.SwitchRowLambda

class CheckedSwitchState(
    owner: DatePickerState,
    enabledLambda: CheckLambda?,
    enabled: Boolean,
    name: String?,
    submitLambda: SwitchRowLambda?,
    onClick: () -> Unit,
) : ToggleNodeBase(owner, enabledLambda, enabled, name, submitLambda, onClick) {

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.Checked] = checked
    }

    var checked = false
}
