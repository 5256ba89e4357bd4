/*
 * Composable lambda that calls EnableablePaddedButton again with the captured arguments, including
 * the enabled flag. The stored changed value is ORed with 1 and passed through Q0.X0_2.a. The
 * defaults value is forwarded unchanged as the last argument.
 */
package app.ui.components2

import androidx.compose.ui.Modifier

class ContentWrapperLambda2(
    val modifier: Modifier,
    val onClick: Function0<Unit>,
    val enabled: Boolean,
    val padding: s0.s0_2,
    val content: Y0.a_2,
    val changed: Int,
    val defaults: Int
) : Function2<Q0.o_2, Int, Unit> {
    /**
     * The changedFlags argument is ignored here.
     */
    override operator fun invoke(composer: Q0.o_2, changedFlags: Int) {
        EnableablePaddedButton(
            this.modifier,
            this.onClick,
            this.enabled,
            this.padding,
            this.content,
            composer,
            Q0.X0_2.a(this.changed or 1),
            this.defaults
        )
    }
}
