/*
 * Appends a LayoutWeightElement with weight 1 and fill set to true to the incoming modifier. This
 * happens between startLambdaGroup and p2.C().
 */
package app.address.acquisition

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import components.startLambdaGroup

/** Composable lambda: applies a filling weight of 1 to the modifier. */
internal class WeightModifierLambda : Function3<Modifier, Q0.o_2, Int, Modifier> {
    override fun invoke(p1: Modifier, p2: Q0.o_2, p3: Int): Modifier {
        startLambdaGroup(p3, p1, "\$this\$thenIf", p2, 1527135017)
        // The weight is the constant 1.0f, so this check never throws. A weight of zero or less
        // would throw.
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
        }
        // coerceAtMost caps the weight at Float.MAX_VALUE and leaves 1.0 unchanged.
        val mod = p1.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
        p2.C()
        return mod
    }
}
