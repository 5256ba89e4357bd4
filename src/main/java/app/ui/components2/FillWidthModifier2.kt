package app.ui.components2

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier

object FillWidthModifier2 : Function3<Modifier, Q0.o_2, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Q0.o_2, changed: Int): Modifier {
        ThenIfHelper.startThenIfGroup(changed, modifier, "\$this\$thenIf", composer, 1290278919)
        // The modifier is built between startThenIfGroup and composer.C(), and is returned only
        // after C() runs.
        val result = g_2.e(modifier, 1f)
        composer.C()
        return result
    }
}
