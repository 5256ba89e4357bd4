/*
 * Builds the updated entry list and hands it to onResult, but only when requiredCount is non-null
 * and the step index equals it; otherwise it does nothing. Field data comes from the flow state,
 * while per-field timestamps are read from stateHolder at the moment of invocation.
 */
package app.form2

import acquisition.AcquisitionsFlowViewState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import ntp.NTPDateTime

// Once the last step is reached, stores the entry at the current index, appending it when the index is past the end.
internal class EntryListUpdater(
	private val state: AcquisitionsFlowViewState,
	private val entries: NestedFormAcquisitionData,
	private val owner: ObbeVioViewModel,
	private val timestampProvider: () -> NTPDateTime,
	private val onResult: (NestedFormAcquisitionData) -> Unit,
	private val stateHolder:
	State<NestedAcquisitionViewState>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val required = state.requiredCount

		if (required != null && state.stepIndex == required) {
			val updatedEntries = entries
				.nestedData
				.mapIndexed { index, nestedDataEntry ->
					if (index == owner.currentIndex.intValue) {
						nestedDataEntry.copy (
							data = state.groupData,
							timestamps =
								stateHolder.value.timestamps,
							entryTimestamp = timestampProvider()
						)
					} else {
						nestedDataEntry
					}
				}

			// An entry is appended only when the index is at or past the end. With 2 entries and
			// index 2, the map above changes nothing and a third entry is added. With index 1,
			// entry 1 is replaced and nothing is appended.
			val finalEntries = updatedEntries + if (
				owner.currentIndex.intValue >= entries.nestedData.size) {
				listOf(NestedDataEntry(
					data = state.groupData,
					timestamps = stateHolder.value.timestamps,
					entryTimestamp = timestampProvider()
				))
			} else {
				emptyList()
			}

			onResult(
				NestedFormAcquisitionData(
					nestedData = finalEntries
				)
			)
		}
	}
}
