/*
 * String callback whose invoke drops its argument and performs no work.
 */
package app.acquisition.ui

object IgnoreStringAction : (String) -> Unit {

    override fun invoke(value: String) = Unit
}
