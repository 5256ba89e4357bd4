/*
 * Suspend block over a coroutine scope that returns at once without reading or changing its held
 * playing state.
 */
package app.audio.recorder

import androidx.compose.runtime.MutableState as z0_2
import kotlinx.coroutines.CoroutineScope as K_2

private class IdleWaiter(
    private val playing: z0_2<Boolean>
) : suspend (K_2) -> Unit {
    override suspend fun invoke(scope: K_2) {
        // Intentionally left empty.
    }
}
