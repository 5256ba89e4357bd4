/*
 * String callback that ignores its argument, for callers that require a no-op handler.
 */
package app.ui.datetime

object EmptyStringCallback: (String) -> Unit {
    override fun invoke(string: String) {
        // Do nothing
    }
}
