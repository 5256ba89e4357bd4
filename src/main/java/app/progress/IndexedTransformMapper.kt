/*
 * Applies transform to items[p0]; asArgument casts unchecked, so a mistyped element is not caught
 * at this call.
 */
package app.progress

internal class IndexedTransformMapper(
    private val transform: DurationIdentity,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? = transform(items[p0].asArgument())

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.asArgument(): T = this as T
}
