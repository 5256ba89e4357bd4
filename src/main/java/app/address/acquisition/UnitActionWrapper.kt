/*
 * Delegates invoke straight to the wrapped action and adds no behaviour of its own.
 */
package app.address.acquisition

class UnitActionWrapper(private val action: () -> Unit) : (() -> Unit) {

    override fun invoke() {
        action()
    }
}
