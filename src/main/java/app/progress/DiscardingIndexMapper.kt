/*
 * Maps any valid index to null; an out-of-range index throws from items[p0].
 */
package app.progress

internal class DiscardingIndexMapper(
    private val transform: NullCallback,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? {
        items[p0]
        return null
    }
}
