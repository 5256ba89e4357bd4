/*
 * Singleton () -> Unit callback that does nothing when invoked, used where a callback is required.
 */
package app.navigation2

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
