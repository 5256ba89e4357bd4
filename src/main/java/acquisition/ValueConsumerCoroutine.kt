/*
 * Suspendable step that hands the audio acquisition data held at call time to the ItemsOwner;
 * newer values need another call.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.audio.recorder.AudioAcquisitionData
import kotlinx.coroutines.CoroutineScope

internal class ValueConsumerCoroutine(
    private val target: ItemsOwner,
    private val stateHolder: MutableState<AudioAcquisitionData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target(stateHolder.value)
    }
}
