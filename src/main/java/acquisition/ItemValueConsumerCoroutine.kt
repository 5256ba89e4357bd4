/*
 * Suspendable step that passes the current screen recording acquisition data to the ItemsOwner.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.screenrecord.ScreenRecordingAcquisitionData
import kotlinx.coroutines.CoroutineScope

internal class ItemValueConsumerCoroutine(
    private val target: ItemsOwner,
    private val stateHolder: MutableState<ScreenRecordingAcquisitionData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reads the value at the moment of the call, so later changes reach the owner only if this
        // runs again.
        target(stateHolder.value)
    }
}
