/*
 * Given an index, reads the list item there and returns what the wrapped factory produces for that
 * index and item.
 */
package app.ui.components2

class ListItemGetter(
    val switchableLambda: IndexedKeyFactory,
    val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return switchableLambda.invoke(p1, list[p1])
    }
}
