/*
 * Cache operations: clear everything, or observe or prune a cached Subscription exchange.
 */
package app.repository

import app.account.model.Subscription
import app.net.result.HttpExchange
import kotlinx.coroutines.flow.Flow

interface CacheStore {
    suspend fun clearAll()

    fun observeCache(force: Boolean): Flow<HttpExchange<Subscription>>
    suspend fun prune(force: Boolean): HttpExchange<Subscription>
}
