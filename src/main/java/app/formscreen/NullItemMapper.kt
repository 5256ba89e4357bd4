/*
 * Returns null for any input, so every argument maps to null.
 */
package app.formscreen

object NullItemMapper : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
