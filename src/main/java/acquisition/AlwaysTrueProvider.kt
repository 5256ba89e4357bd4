/*
 * A shared provider whose invocation returns true every time.
 */
package acquisition

object AlwaysTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
