/*
 * One-argument callback whose behavior depends on kind. Kind 0 stores the value into the target
 * MutableState and returns Unit; any other kind returns the target cast to FooterLabelProvider.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.cloudsync.FooterLabelProvider

class FieldUpdateLambda(
    val target: Any,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<ImageAiAnalysisAcquisitionData>
                state.value = value as ImageAiAnalysisAcquisitionData
                return Unit
            }
            else -> {
                (value as Number).toInt()
                return target as FooterLabelProvider
            }
        }
    }
}
