/*
 * Reports whether every image's analysis state is NoAnalysis or Analyzed, reading the state on
 * each call; no images gives true.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.formscreen.ImageAcquisitionData

class AllItemsResolvedLambda(
	private val itemsState: MutableState<ImageAcquisitionData>
) : () -> Boolean {
	override fun invoke(): Boolean = itemsState.value.images.map { it.second }.all { it is AnalysisState.NoAnalysis || it is AnalysisState.Analyzed }
}
