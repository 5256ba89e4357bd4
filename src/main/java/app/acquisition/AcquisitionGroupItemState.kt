/*
 * Holds one acquisition group's display data, including its current progress and its target.
 */
package app.acquisition

data class AcquisitionGroupItemState(
    val id: String,
    val title: String,
    val description: String?,
    val progress: Int,
    val maxProgress: Int
)
