/*
 * Three-argument content lambda that reads the message state and, when it holds text, passes that
 * text to D5_2.b along with a modifier chain and a text style. The style is taken from the
 * composer's current P5_2.a_5 value.
 */
package app.progress

import K1.L_2
import N0.D5_2
import N0.O5_2
import N0.P5_2
import Q0.o_2
import Q0.z0_2
import androidx.compose.ui.Modifier
import j1.H0_2
import j1.g1_2
import l0.T_2

class AnimatedMessageContent(
    private val message: z0_2<String?>
) : (T_2, o_2, Int) -> Unit {
    override fun invoke(ca: T_2, composer: o_2, changed: Int) {
        // A null message skips the call entirely, so nothing is emitted.
        message.value?.let {
            // The same 4f goes both to y0.f_2.a and as the last argument of f_2.g.
            val cornerRadius = 4f
            D5_2.b(
                it,
                androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.a_2.b(
                        g1.g_2.a(Modifier, y0.f_2.a(cornerRadius)),
                        H0_2.e,
                        g1_2.a
                    ),
                    8f,
                    cornerRadius
                ),
                H0_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                L_2.a((composer.z(P5_2.a_5) as O5_2).k, 0L, 0L, null, P1.p_2.b, 0L, null, 0L, null, null, 0, 16777119),
                composer, 384, 0, 65528
            )
        }
    }
}
