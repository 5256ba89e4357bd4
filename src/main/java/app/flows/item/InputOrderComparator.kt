/*
 * Sorts form items by their id's index in the group's order list; ids missing from it get -1 and
 * sort first.
 */
package app.flows.item

class InputOrderComparator<T>(private val group: ObbeVioFormAcquisitionGroupModel) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            group.order.indexOf((a as FormItem).id),
            group.order.indexOf((b as FormItem).id)
        )
    }
}
