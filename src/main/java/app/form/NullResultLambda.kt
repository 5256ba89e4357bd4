/*
 * A function that ignores its argument and always returns null.
 */
package app.form

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
