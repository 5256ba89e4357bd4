package pullrefresh

import O0.p_2
import Qh.K_2

/** Calls [onRefresh] once the state reports that it is refreshing. */
class RefreshCompletion(
    val refreshState: p_2,
    val onRefresh: Function0<Unit>,
) : suspend (K_2) -> Unit {

    override suspend fun invoke(p1: K_2) {
        // onRefresh runs only while g() reports refreshing; otherwise nothing happens.
        if (refreshState.g()) {
            onRefresh.invoke()
        }
    }
}
