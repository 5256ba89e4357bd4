package app.ui.components2

/**
 * Function2 adapter that forwards the index and the list item at that index
 * to the wrapped factory and returns its span.
 */
class MappedItemLambda(
    val indexedItemsFactory: IndexedItemsFactory,
    val list: List<Any?>
) : Function2<u0.x_2, Int, u0.c_2> {
    /** Returns the span for the item at [p2] using the wrapped factory. */
    override fun invoke(p1: u0.x_2, p2: Int): u0.c_2 =
        (indexedItemsFactory.invoke(p1, p2, list[p2])) as u0.c_2
}
