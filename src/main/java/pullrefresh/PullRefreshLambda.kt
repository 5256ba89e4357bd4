/*
 * Holds every argument of a PullRefreshBox call so that the call can be repeated on recomposition.
 */
package pullrefresh

import Q0.X0_2
import Q0.o_2
import kotlin.jvm.internal.Lambda

/** Restarts [PullRefreshBox] on recomposition. */
class PullRefreshLambda(
    val modifier: androidx.compose.ui.d_2,
    val state: AlwaysTrueLambda,
    val enabled: Boolean,
    val onRefresh: Function0<Unit>,
    val indicatorContent: Y0.a_2,
    val changed: Int,
    val changed1: Int,
) : Lambda<Unit>(2), Function2<o_2, Int, Unit> {

    override operator fun invoke(p1: o_2, p2: Int) {
        // changed gets bit 0 set before X0_2.a, while changed1 is passed unchanged so that its bit
        // 0 still marks a defaulted modifier; p2 is unused.
        val changedFlags = X0_2.a(changed or 1)
        val onRefresh = this.onRefresh
        val indicatorContent = this.indicatorContent
        val enabled = this.enabled
        val changed1 = this.changed1
        PullRefreshBox(
            modifier,
            state,
            enabled,
            onRefresh,
            indicatorContent,
            p1,
            changedFlags,
            changed1
        )
    }
}
