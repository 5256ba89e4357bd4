package pullrefresh

import O0.p_2
import Qh.K_2

/** Starts or ends the refresh of [refreshState] to follow [refreshing]. */
class RefreshToggleSuspend(
    val refreshing: Boolean,
    val refreshState: p_2,
) : suspend (K_2) -> Unit {

    /**
     * refreshing is fixed at creation, so a new instance is needed whenever it changes.
     */
    override suspend fun invoke(p1: K_2) {
        val state = refreshState
        if (!refreshing) {
            state.e()
        } else {
            state.f()
        }
    }
}
