/*
 * Holds one shared no-op lambda for slots that need a callback.
 */
package app.address.acquisition

object EmptyUnitAction {

    val instance: (() -> Unit) = {
    }
}
