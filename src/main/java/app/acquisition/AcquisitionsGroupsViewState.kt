/*
 * Screen state for acquisition groups, with a derived flag telling whether every group is
 * complete.
 */
package app.acquisition

data class AcquisitionsGroupsViewState(
    val title: String? = null,
    val acquisitionsGroups: List<AcquisitionGroupItemState> = listOf()
) {
    /**
     * Computed once when the state is built; an empty list gives false, and groups at 3/3 and 2/3
     * also give false.
     */
    val allGroupsDone = acquisitionsGroups.isNotEmpty() && acquisitionsGroups.all { it.progress == it.maxProgress }

    companion object {
        val EMPTY = AcquisitionsGroupsViewState(
            title = null,
            acquisitionsGroups = listOf()
        )
    }
}
