/*
 * Wraps a string callback in its own class, forwarding each message unchanged.
 */
package app.acquisition.ui

internal class StringCallbackAdapter(private val callback: (String) -> Unit) : (String) -> Unit {

    override fun invoke(message: String) = callback(message)

}
