/*
 * Composed modifier that reads a value from the composer via v3_2.a_5 and casts it to u3_2. It
 * then adds a background with colour j1.H0_2.c and that value's b as the shape. The work sits
 * between beginModifierGroup and composer.C().
 */
package app.ui.components2

import N0.u3_2
import N0.v3_2
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier

object ThenIfModifier : Function3<Modifier, Q0.o_2, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Q0.o_2, changed: Int): Modifier {
        beginModifierGroup(changed, modifier, "\$this\$thenIf", composer, 1705547605)
        // The cast throws ClassCastException if the composer returns something other than u3_2.
        val currentShapes = composer.z(v3_2.a_5) as u3_2

        val result = modifier
            .background(
                j1.H0_2.c,
                currentShapes.b
            )
        composer.C()
        return result
    }
}
