/*
 * Wraps CreditsBadgeContent, keyed, as the content of a C4_2 call, together with a padding
 * modifier, a rounded shape value and the theme's p colour.
 */
package app.credits.ui

import N0.C4_2
import N0.Y0_2
import kotlin.Unit

class CreditsBadgeWrapper(val creditsCount: Int?, val showIcon: Boolean) : Function2<Q0.o_2, Int, Unit> {
    override fun invoke(composer: Q0.o_2, i: Int) {
        if ((i and 11) == 2 && composer.r()) {
            composer.x()
            return
        }

        // The 16f value is applied to the base modifier before it is passed as the first argument.
        val modifier = androidx.compose.foundation.layout.f_2.f(androidx.compose.ui.d_2.a_2.a, 16f)
        val shape = y0.f_2.a(4)
        val colorSurface = (composer.z(N0.Z0_2.a_5) as Y0_2).p
        // The content lambda is built through Y0.c_2.c with the fixed key -1349810824, around a
        // new CreditsBadgeContent holding the same count and flag.
        C4_2.a(
            modifier,
            shape,
            colorSurface,
            0L,
            0.0F,
            0.0F,
            null,
            Y0.c_2.c(-1349810824, composer, CreditsBadgeContent(creditsCount, showIcon)),
            composer,
            12582918,
            120
        )
    }
}
