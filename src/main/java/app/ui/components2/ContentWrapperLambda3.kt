/*
 * Keeps every argument of one BaseButton call so that call can be made again with a new composer.
 * All stored values go back to BaseButton in the same order, except flags and changed, which first
 * pass through Q0.X0_2.a. The Int parameter of invoke is not used.
 */
package app.ui.components2

import androidx.compose.ui.Modifier

class ContentWrapperLambda3(
    private val modifier: Modifier,
    private val dimensions: j1.l1_2,
    private val color: Long,
    private val textColor: Long,
    private val shape: n0.s_2,
    private val enabled: Boolean,
    private val interactionSource: M0.e_2,
    private val colorScheme: r0.o_2,
    private val onClick: () -> Unit,
    private val typography: s0.q0_2,
    private val content: Y0.a_2,
    private val flags: Int,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Q0.o_2?, Int, Unit> {
    override fun invoke(p1: Q0.o_2?, p2: Int) {
        // Bit 1 is set before the conversion on every call, so stored flags 6 becomes 7.
        val composableUpdateChangedFlags = Q0.X0_2.a(flags or 1)
        val index = Q0.X0_2.a(changed)
        BaseButton(
            modifier,
            dimensions,
            color,
            textColor,
            shape,
            enabled,
            interactionSource,
            colorScheme,
            onClick,
            typography,
            content,
            p1,
            composableUpdateChangedFlags,
            index,
            defaultFlags
        )
    }

}
