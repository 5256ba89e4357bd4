/*
 * Returns null for any argument, ignoring its input entirely.
 */
package app.progress

internal object NullCallback : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = null
}
