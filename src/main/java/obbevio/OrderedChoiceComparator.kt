/*
 * Orders inputs by their id's index in the nested items' order list, so an unlisted id gets -1 and
 * sorts first.
 */
package obbevio

class OrderedChoiceComparator(private val group: FormInput.NestedForm.FormItems) :
  Comparator<FormInput> {
  override fun compare(a: FormInput, b: FormInput): Int {
    val index1 = group.order.indexOf(a.id)
    val index2 = group.order.indexOf(b.id)
    return compareValues(index1, index2)
  }
}
