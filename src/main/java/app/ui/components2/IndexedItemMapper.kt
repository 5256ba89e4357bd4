/*
 * Maps a list index to the formatter's output for the region at that index.
 */
package app.ui.components2

internal class IndexedItemMapper(
    private val function: LabelFormatter,
    private val container: ArrayList<RegionPrefixData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = function.invoke(container[index])
}
