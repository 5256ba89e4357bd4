package app.audio.recorder

import Q0.x0_2
import Q0.z0_2
import Qh.K_2

private class ProgressReporter(
    private val onProgress: ((Boolean, Long, Long) -> Unit)?,
    private val playing: z0_2<Boolean>,
    private val position: x0_2,
    private val duration: x0_2
) : suspend K_2.() -> Unit {
    override suspend fun invoke(scope: K_2) {
        // Nothing is reported when onProgress is null.
        onProgress?.invoke(
            playing.value,
            position.c().coerceAtMost(duration.c()),
            duration.c()
        )
    }
}
