/*
 * Text callback that accepts a String and leaves everything unchanged.
 */
package app.acquisition.ui

object IgnoreTextAction : (String) -> Unit {

    override fun invoke(value: String) = Unit
}
