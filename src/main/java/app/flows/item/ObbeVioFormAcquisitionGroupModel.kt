/*
 * Holds one form group and splits its inputs into EmailInput items and all others, with the latter
 * and the full list ordered by the group's order list.
 */
package app.flows.item

data class ObbeVioFormAcquisitionGroupModel(
    val id: String,
    val title: String,
    val description: String?,
    val inputs: ArrayList<FormItem>,
    val order: List<String>,
    val required: List<String>?,
) {
    val choiceInputs = inputs.filter { it is FormItem.ValidatedItem.EmailInput }
    val otherInputs = inputs.filter { it !is FormItem.ValidatedItem.EmailInput }
    /**
     * These lists are computed once at construction, so later changes to the inputs ArrayList are
     * not reflected in them.
     */
    val sortedOtherInputs = otherInputs.sortedWith(PartialOrderComparator(this))
    val sortedInputs = inputs.sortedWith(InputOrderComparator(this))
}
