package app.repository

import flows.DataFlow

internal interface CacheStore {
    /**
     * clearAll takes no force flag, unlike observeCache and prune.
     */
    suspend fun clearAll()

    fun observeCache(force: Boolean): DataFlow
    suspend fun prune(force: Boolean)
}
