/*
 * Builds a Compose selectable modifier from a checked value, an optional role and a click
 * callback, taking its indication from LocalIndication. It must be invoked during composition,
 * because it reads a composition local and may call remember.
 */
package ui.toggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.semantics.Role

class ToggleableModifier(
    val checked : Boolean,
    val role: Role?,
    val onClick: ()->Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val indication = LocalIndication.current
        // An IndicationNodeFactory indication gets no interaction source; otherwise one MutableInteractionSource is
        // kept across recompositions.
        val interactionSource: MutableInteractionSource? = if (indication is IndicationNodeFactory) {
            null
        } else {
            remember { MutableInteractionSource() }
        }

        // The arguments are positional: selected state, interaction source, indication, enabled
        // (always true), role, and then onClick.
        return modifier.selectable(
            checked,
            interactionSource,
            indication,
            true,
            role,
            onClick
        )
    }
}
