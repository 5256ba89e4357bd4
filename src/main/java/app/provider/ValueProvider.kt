package app.provider

interface ValueProvider {
    /**
     * Suspends until a value is ready; forceRefresh is passed through from the caller.
     */
    suspend fun provide(forceRefresh: Boolean): Any
}
