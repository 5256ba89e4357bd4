/*
 * Repeats a RefreshIndicator call with the stored state; the constructor's i and p2 go unused, and
 * changed is always X0_2.a(7).
 */
package pullrefresh

import O0.p_2
import Q0.X0_2
import Q0.o_2
import kotlin.jvm.internal.Lambda

/** Restarts [RefreshIndicator] on recomposition. */
class RefreshIndicatorLambda(
    val refreshState: p_2,
    i: Int,
) : Lambda<Unit>(2), Function2<o_2, Int, Unit> {

    override operator fun invoke(p1: o_2, p2: Int) {
        val changedFlags = X0_2.a(7)
        RefreshIndicator(refreshState, p1, changedFlags)
    }
}
