package ui.toggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.selection.selectable
import foundation.CheckLambda
import interaction.DatePickerState
import interaction.RememberHolder
import semantics.SwitchRowLambda

class ToggleableModifier(
    val checked : Boolean,
    val role: SwitchRowLambda?,
    val onClick: ()->Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val indication = LocalIndication.current
        // A CheckLambda indication gets no interaction source; otherwise one RememberHolder is
        // kept across recompositions.
        val interactionSource: DatePickerState? = if (indication is CheckLambda) {
            null
        } else {
            remember { RememberHolder() }
        }

        // Always enabled; the arguments follow selectable's positional order.
        return Modifier.selectable(
            checked,
            interactionSource,
            indication,
            true,
            role,
            onClick
        )
    }
}
