/*
 * Collects AutoCloseable resources tied to a view model and closes them all when clear() runs. A
 * resource goes either into a keyed map, where adding one under an existing key closes the one it
 * replaces, or into an unkeyed set. One lock guards both collections. After clear, any resource
 * handed in is closed at once instead of being stored. The constructors that take a scope register
 * its context under a fixed key, so clear cancels that scope.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

class ViewModelCloseables {
    /**
     * Volatile, so the checks made outside the lock in addCloseable, replaceCloseable and clear
     * see a clear that happened on another thread.
     */
    @Volatile
    var isCleared = false
        private set

    private val lock = Any()
    private val keyedCloseables: HashMap<String, AutoCloseable?> = LinkedHashMap<String, AutoCloseable?>()
    private val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    constructor()

    constructor(scope: CoroutineScope) {
        replaceCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            CloseableCoroutineScope(scope.coroutineContext)
        )
    }

    constructor(vararg closeables: AutoCloseable) {
        for (closeable in closeables) {
            this.closeables.add(closeable)
        }
    }

    constructor(scope: CoroutineScope, vararg closeables: AutoCloseable) {
        replaceCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            CloseableCoroutineScope(scope.coroutineContext)
        )

        for (closeable in closeables) {
            this.closeables.add(closeable)
        }
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (isCleared) {
            closeOrThrow(closeable)
            return
        }

        synchronized(lock) { closeables.add(closeable) }
    }

    fun replaceCloseable(key: String, closeable: AutoCloseable) {
        if (isCleared) {
            closeOrThrow(closeable)
            return
        }
        val oldCloseable: AutoCloseable?
        synchronized(lock) {
            oldCloseable = keyedCloseables.put(key, closeable)
        }
        // The displaced resource is closed outside the lock, so a slow close does not hold up
        // other callers. A null previous value closes nothing.
        closeOrThrow(oldCloseable)
    }

    fun clear() {
        if (isCleared) return
        val toClose: List<AutoCloseable?>
        synchronized(lock) {
            isCleared = true
            // This snapshot takes keyed values first and then unkeyed ones, each in insertion
            // order. Closing then follows that order and runs outside the lock.
            toClose = keyedCloseables.values + closeables
            keyedCloseables.clear()
            closeables.clear()
        }
        for (closeable in toClose) {
            closeOrThrow(closeable)
        }
    }

    fun closeOrThrow(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // Any exception from close is wrapped in RuntimeException. During clear, such a
            // failure stops the loop, and the resources after it stay unclosed.
            throw RuntimeException(e)
        }
    }
}
