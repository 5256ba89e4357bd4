package select

import scope.Disposable

/**
 * R is contravariant and appears in no member.
 */
internal sealed interface SelectRegistration<in R> {
    fun setHandle(handle: Disposable)
    fun trySelect(
        idempotent: Any?,
        token: Any?,
    ): Boolean
    fun setResult(result: Any?)
}
