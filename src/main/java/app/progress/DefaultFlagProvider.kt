/*
 * Singleton provider; each call returns C1_2.f(true, Q1_2.a) as a boolean state.
 */
package app.progress

import Q0.C1_2
import Q0.Q1_2
import Q0.z0_2

object DefaultFlagProvider : () -> z0_2<Boolean> {
    override fun invoke(): z0_2<Boolean> {
        return C1_2.f(true, Q1_2.a)
    }
}
