/*
 * Singleton (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package app.navigation2

object IgnoreBooleanActionThree : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
