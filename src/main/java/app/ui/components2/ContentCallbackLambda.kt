/*
 * Composable lambda that calls PaddedButton again with the captured modifier, click handler,
 * padding and content. It passes the stored changed value, ORed with 1, through Q0.X0_2.a.
 */
package app.ui.components2

import androidx.compose.ui.Modifier

class ContentCallbackLambda(
    val modifier: Modifier,
    val onClick: Function0<Unit>,
    val padding: s0.s0_2,
    val content: Y0.a_2,
    val changed: Int
) : Function2<Q0.o_2, Int, Unit> {
    /**
     * The changedFlags argument is not used. Only the captured changed value reaches PaddedButton.
     */
    override operator fun invoke(composer: Q0.o_2, changedFlags: Int) {
        PaddedButton(
            this.modifier,
            this.onClick,
            this.padding,
            this.content,
            composer,
            Q0.X0_2.a(this.changed or 1)
        )
    }
}
