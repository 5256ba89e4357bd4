/*
 * Suspend lambda that reads the Compose state's value only when invoked and passes it to the
 * callback, so the callback sees the value current at call time.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.aianalysis.ImageAiAnalysisAcquisitionData
import kotlinx.coroutines.CoroutineScope

class StateForwardLambda(
    private val callback: (ImageAiAnalysisAcquisitionData) -> Unit,
    private val state: MutableState<ImageAiAnalysisAcquisitionData>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val value = state.value
        callback(value)
    }
}
