/*
 * Declares suspending string and long reads, a boolean stream, and two accessors for the update
 * events, one of them mutable.
 */
package app.config.remote

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface RemoteConfigSource {
    suspend fun getString(key: String): String
    suspend fun getLong(key: String): Long

    fun observeBoolean(key: String): Flow<Boolean>

    fun getUpdateEvents(): MutableSharedFlow<Unit>

    fun observeUpdates(): Flow<Unit>
}
