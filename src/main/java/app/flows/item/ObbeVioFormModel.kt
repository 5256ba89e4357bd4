/*
 * Holds a form's groups; groupsWithInputs keeps only groups having at least one non-EmailInput
 * item.
 */
package app.flows.item

data class ObbeVioFormModel(
    val title: String,
    val type: String,
    val acquisitionGroups: List<ObbeVioFormAcquisitionGroupModel>,
) {
    val groupsWithInputs = acquisitionGroups.filter { it.otherInputs.isNotEmpty() }
}
