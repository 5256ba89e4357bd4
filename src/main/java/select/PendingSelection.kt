@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package select

import kotlinx.coroutines.internal.Segment
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Waiter

@PublishedApi
internal class PendingSelection<R>() : CancelHandler, SelectRegistration<R>, Waiter {

    companion object {
        /**
         * The string must match the JVM name of the backing field; renaming the property breaks
         * the updater when the class loads.
         */
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                PendingSelection::class.java,
                Any::class.java,
                "state\$volatile"
            )
    }

    // Registration state, read and written through stateUpdater
    @Volatile
    private var `state$volatile`: Any? = SelectStates.stateReg

    // Selection result
    @JvmField
    var result: Any? = null

    // Selection handle
    @JvmField
    var handle: DisposableHandle? = null

    override fun setHandle(handle: DisposableHandle) {
        this.handle = handle
    }

    override fun trySelect(
        idempotent: Any?,
        token: Any?,
    ): Boolean = tryRegister(idempotent) == 1

    override fun setResult(result: Any?) {
        this.result = result
    }

    /**
     * Registers [generation]; returns 1 when registered, 2 when cancelled and 3 when already completed.
     */
    fun tryRegister(generation: Any?): Int {
        // Retry CAS on failure, do not wait in place
        while (true) { // lock-free loop
            val cur = stateUpdater.get(this)
            when {
                // Another thread is mid-update, so this spins and rereads rather than blocking.
                cur is CancellableContinuation<*> -> {
                    continue
                }
                // A Cancelled instance is reported as completed, not as cancelled.
                cur == SelectStates.stateCompleted || cur is PendingSelection<*>.Cancelled -> {
                    return 3
                }
                cur == SelectStates.stateCancelled -> {
                    return 2
                }
                cur == SelectStates.stateReg -> { // initial state -> CAS to a single-element list
                    if (stateUpdater.compareAndSet(
                            this,
                            cur,
                            listOf(generation)
                        )
                    ) {
                        return 1
                    }
                    continue
                }
                cur is List<*> -> { // in registration progress -> CAS to a larger list
                    // plus builds a new list, so the CAS publishes a copy and never mutates the
                    // shared one. Duplicates are kept: [a] plus a gives [a, a].
                    val update = cur.plus(generation)
                    if (stateUpdater.compareAndSet(this, cur, update)) {
                        return 1
                    }
                    continue
                }
                else -> error("Unexpected state: $cur")
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        // Always atomically move to cancelled unless already completed
        while (true) { // lock-free loop
            val cur = stateUpdater.get(this)
            if (cur === SelectStates.stateCompleted) return // already completed normally, nothing to do
            val upd = SelectStates.stateCancelled
            // Any other state, including a list of registered generations, is replaced outright by
            // stateCancelled.
            if (stateUpdater.compareAndSet(this, cur, upd)) return
        }
    }


    override fun invokeOnCancellation(
        segment: Segment<*>,
        index: Int,
    ) {
    }

    inner class Cancelled
}
