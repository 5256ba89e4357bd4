/*
 * Accepts a string and discards it, acting as a no-op handler.
 */
package app.ui.datetime

object EmptyStringHandler: (String) -> Unit {
    override fun invoke(string: String) {}
}
