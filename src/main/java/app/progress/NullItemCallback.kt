/*
 * Maps any item to null; LapListContent passes it to DiscardingNullMapper.
 */
package app.progress

internal object NullItemCallback : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = null
}
