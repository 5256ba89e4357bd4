/*
 * Lets a no-argument action serve as an error callback, ignoring the Throwable.
 */
package app.acquisition.ui

internal class ErrorCallbackAdapter(private val action: () -> Unit) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = action.invoke()

}
