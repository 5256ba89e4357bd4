/*
 * Key provider that ignores its item and always returns null.
 */
package acquisition.list.ui

object NullItemKeyProvider : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
