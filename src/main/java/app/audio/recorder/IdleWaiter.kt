package app.audio.recorder

import Q0.z0_2
import Qh.K_2

private class IdleWaiter(
    private val playing: z0_2<Boolean>
) : suspend K_2.() -> Unit {
    /**
     * Invoking returns at once and never reads or changes playing.
     */
    override suspend fun invoke(scope: K_2) {
        // Intentionally left empty.
    }
}
