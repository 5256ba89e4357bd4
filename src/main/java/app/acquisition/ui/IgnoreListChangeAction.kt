/*
 * Does nothing with the string list it receives; an empty change callback.
 */
package app.acquisition.ui

object IgnoreListChangeAction : (List<String>) -> Unit {

    override fun invoke(value: List<String>) = Unit
}
