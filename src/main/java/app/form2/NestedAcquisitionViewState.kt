/*
 * Pairs the flow view state with per-field timestamps. EMPTY, made from all defaults, is the
 * initial value of the view model's uiState.
 */
package app.form2

import acquisition.AcquisitionsFlowViewState
import ntp.NTPDateTime

data class NestedAcquisitionViewState(
	val acquisitionsFlowViewState: AcquisitionsFlowViewState = AcquisitionsFlowViewState(),
	val timestamps: Map<String, NTPDateTime> = emptyMap()
) {
	companion object {
		val EMPTY = NestedAcquisitionViewState()
	}
}
