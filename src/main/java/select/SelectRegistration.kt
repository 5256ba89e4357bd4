/*
 * Holds the callbacks for a select participant; PendingSelection stores the handle and result and
 * selects through tryRegister.
 */
package select

import kotlinx.coroutines.DisposableHandle

internal sealed interface SelectRegistration<in R> {
    fun setHandle(handle: DisposableHandle)
    fun trySelect(
        idempotent: Any?,
        token: Any?,
    ): Boolean
    fun setResult(result: Any?)
}
