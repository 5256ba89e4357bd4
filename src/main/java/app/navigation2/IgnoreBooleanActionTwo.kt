/*
 * Singleton (Boolean) -> Unit callback that discards its argument; RetryScreenComposable passes it
 * to signupEntry.
 */
package app.navigation2

object IgnoreBooleanActionTwo : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
