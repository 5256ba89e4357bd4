/*
 * Holds the screen state for an acquisition group summary, and EMPTY, with no title, description
 * or items, is the starting value.
 */
package app.acquisition.ui2

data class AcquisitionsSummaryViewState(
    val title: String? = null,
    val description: String? = null,
    val acquisitionSummaryItems: List<AcquisitionSummaryItemState> = listOf(),
) {
    companion object {
        val EMPTY = AcquisitionsSummaryViewState()
    }
}
