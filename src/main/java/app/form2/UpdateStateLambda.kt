/*
 * Resets pendingCount to 0 so the step index restarts, and empties viewState before rawData and
 * timestamps are replaced.
 */
package app.form2

import acquisition.AcquisitionData
import kotlinx.coroutines.flow.update
import ntp.NTPDateTime

// Loads the entry at the given index into the form state.
internal class UpdateStateLambda(
	val owner: ObbeVioViewModel,
	val onComplete: () -> Unit
) : (Int, Map<String, AcquisitionData>, Map<String, NTPDateTime>) -> Unit {
	override fun invoke(
		index: Int,
		rawData: Map<String, AcquisitionData>,
		timestamps: Map<String, NTPDateTime>,
	) {
		owner.currentIndex.intValue = index
		owner.viewState.value = emptyMap()
		owner.pendingCount.update { 0 }
		owner.rawData.update { rawData }
		owner.timestamps.update { timestamps }

		// Called last so that onComplete sees every write above already applied.
		onComplete.invoke()
	}
}
