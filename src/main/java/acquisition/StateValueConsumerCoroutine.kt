/*
 * Suspendable step that hands the video acquisition data held at call time to the ItemsOwner;
 * newer values need another call.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.progress.VideoAcquisitionData
import kotlinx.coroutines.CoroutineScope

internal class StateValueConsumerCoroutine(
    private val target: ItemsOwner,
    private val stateHolder: MutableState<VideoAcquisitionData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target(stateHolder.value)
    }
}
