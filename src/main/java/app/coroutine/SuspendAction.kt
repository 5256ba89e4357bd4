package app.coroutine

/** Suspending action that yields a result. */
interface SuspendAction {
    /**
     * Implementations may suspend, and the result may be null.
     */
    suspend fun run(): Any?
}
