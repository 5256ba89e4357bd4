/*
 * Content for one selectable option at a fixed index that forwards its captured values and the
 * received function to a single call.
 */
package app.ui.components2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit

class SelectionLambda(
    val index: Int,
    val selectedOption: Modifier,
    val onClick: u0.T_2,
    val radioOptionsComposable: s0.q0_2,
    val icon: s0.c_2.j_2,
    val contentDescription: s0.c_2.j_2
) : Function3<Function1<*, Unit>, Composer, Int, Unit> {
    override fun invoke(function1: Function1<*, Unit>, composer: Composer, changed: Int) {
        var flags = changed
        // If the bits under mask 14 say nothing about function1, it is compared: 4 marks it
        // changed and 2 marks it unchanged.
        if ((changed and 14) == 0) {
            flags = changed or if (composer.changed(function1)) 4 else 2
        }
        if ((flags and 91) != 18 || !composer.skipping) {
            // Shifting left by 27 and masking moves function1's bits into the high range. For
            // example, 4 becomes 536870912.
            u0.j_2.a(u0.b_2.b_3(this.index), this.selectedOption, this.onClick, this.radioOptionsComposable, this.icon, this.contentDescription, null, false, function1, composer, (flags shl 27) and 1879048192)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
