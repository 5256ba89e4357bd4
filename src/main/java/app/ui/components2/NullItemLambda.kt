/*
 * Reads the list at the index and returns null, so an out-of-range index throws.
 */
package app.ui.components2

class NullItemLambda(
    val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        list[p1]
        return null
    }
}
