/*
 * Singleton (Boolean) -> Unit callback that discards the value it receives.
 */
package app.navigation2

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
