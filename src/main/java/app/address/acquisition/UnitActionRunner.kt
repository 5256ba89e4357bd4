/*
 * Wraps a no-argument action in its own function object and runs it when invoked.
 */
package app.address.acquisition

class UnitActionRunner(
    private val action: () -> Unit
) : (() -> Unit) {
    override fun invoke(): Unit = action()
}
