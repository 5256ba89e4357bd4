/*
 * Returns the spec that CreditsBadgeContent uses to animate the credits count.
 */
package app.credits.ui

import m0.g0_2
import m0.t0_2

object IntSpecProvider : Function3<t0_2.b_2<Int>, Q0.o_2, Int, g0_2<Int>> {
    override fun invoke(segment: t0_2.b_2<Int>, composer: Q0.o_2, changed: Int): g0_2<Int> {
        composer.K(994581257)
        // The same values, 1.5f, 1500f and 1, are used on every call, whatever segment and changed
        // hold.
        val spec = g0_2(1.5f, 1500.0f, 1)
        composer.C()
        return spec
    }
}
