/*
 * Empty zero-argument action; calling it changes no state.
 */
package app.acquisition.ui

object NoOpUnitActionF : () -> Unit {

    override fun invoke() = Unit
}
