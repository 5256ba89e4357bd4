/*
 * Draws one text line as a composable lambda. The optional resource id becomes a string, or an
 * empty string when the id is absent. That text is passed, with a style read from the composer, to
 * the text call.
 */
package app.acquisition.ui

import G1.e_2
import N0.D5_2
import N0.O5_2
import N0.P5_2
import Q0.o_2
import V1.h_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import l0.T_2

class AnimatedVisibilityText(val textResId: Int?) :
    Function3<T_2, o_2, Int, Unit> {
    override fun invoke(scope: T_2, composer: o_2, changed: Int) {
        val modifier = g_2.g(d_2.a_2.a, 1.0f)
        // The optional string lookup runs inside its own replace group.
        composer.K(-2057785512)
        val text = if (this.textResId == null) null else e_2.b(composer, this.textResId)
        // This must pair with the group opened before the lookup, so that both the null and
        // non-null branches close it.
        composer.C()
        val style = (composer.z(P5_2.a_5) as O5_2).k
        D5_2.b(
            text ?: "",
            modifier,
            0L,
            0L,
            null,
            null,
            0L,
            h_2(3),
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            48,
            0,
            65020
        )
    }
}
