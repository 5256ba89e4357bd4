package obbevio

/**
 * Orders inputs by the position of their id in the group's order list.
 */
class InputOrderComparator(private val group: ObbeVioFormAcquisitionGroup) : Comparator<FormInput> {
    override fun compare(a: FormInput, b: FormInput): Int {
        // indexOf gives -1 for an id absent from order, so such inputs sort first.
        val index1 = group.order.indexOf(a.id)
        val index2 = group.order.indexOf(b.id)
        return compareValues(index1, index2)
    }
}
