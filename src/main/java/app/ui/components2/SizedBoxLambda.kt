/*
 * Makes one stored AppLoader call with the composer it is given. changed, with bit 1 set, passes
 * through Q0.X0_2.a first, and updatedChanged goes on as stored.
 */
package app.ui.components2

import androidx.compose.ui.Modifier

class SizedBoxLambda(
    private val modifier: Modifier,
    private val elevation: Float,
    private val enabled: Boolean,
    private val changed: Int,
    private val updatedChanged: Int
) : Function2<Q0.o_2?, Int, Unit> {
    override fun invoke(p1: Q0.o_2?, p2: Int) {
        val changed = Q0.X0_2.a(changed or 1)
        val i = updatedChanged
        AppLoader(
            modifier,
            elevation,
            enabled,
            p1,
            changed,
            i
        )
    }
}
