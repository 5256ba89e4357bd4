/*
 * A toggle node that holds a nullable ToggleableState and writes it into semantics. All of its
 * constructor arguments go unchanged to ToggleNodeBase.
 */
package ui.toggle

import semantics.SemanticsPropertyReceiver
import semantics.SemanticsProperties
import state.ToggleableState
import foundation.ToggleNodeBase
import interaction.DatePickerState
import foundation.CheckLambda
import semantics.SwitchRowLambda

class ToggleStateHolder(
    owner: DatePickerState,
    enabledLambda: CheckLambda?,
    enabled: Boolean,
    name: String?,
    submitLambda: SwitchRowLambda?,
    onClick: ()->Unit
) : ToggleNodeBase(owner, enabledLambda, enabled, name, submitLambda, onClick) {

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.ToggleableState] = state
    }

    /**
     * This is null until assigned, and applySemantics writes it to the receiver as is, even when
     * it is null.
     */
    var state: ToggleableState? = null
}
