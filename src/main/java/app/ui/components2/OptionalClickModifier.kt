/*
 * Composed modifier that adds clickable behaviour only when an onClick handler is present. It uses
 * the captured interaction source, indication and enabled flag. The work sits between
 * beginModifierGroup and composer.C().
 */
package app.ui.components2

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

class OptionalClickModifier(
    val onClick: Function0<Unit>?,
    val interactionSource: r0.o_2,
    val indication: M0.e_2,
    val enabled: Boolean
) : Function3<Modifier, Q0.o_2, Int, Modifier> {
    override fun invoke(composed: Modifier, composer: Q0.o_2, changed: Int): Modifier {
        beginModifierGroup(changed, composed, "\$this\$thenApply", composer, 1279096619)
        var mod: Modifier = composed

        // When onClick is null, the incoming modifier is returned unchanged.
        onClick?.let { clickHandler ->
            mod = mod.clickable(
                interactionSource = this.interactionSource,
                indication = this.indication,
                enabled = this.enabled,
                onClick = clickHandler
            )
        }

        // composer.C() is reached on both branches, so it always pairs with the beginModifierGroup
        // call at the start.
        composer.C()
        return mod
    }
}
