package app.repository

import filters.CoreFilters
import flows.DataFlow

internal interface SessionRepository {

    /**
     * login and setOnline may return null; refreshToken always yields a non-null String.
     */
    suspend fun login(email: String, password: String): String?
    suspend fun refreshToken(): String
    suspend fun setOnline(userId: String, token: String): String?

    suspend fun uploadFile()
    suspend fun handleEvent(payload: CoreFilters.Payload)

    suspend fun processBatch(force: Boolean)

    fun observeState(force: Boolean): DataFlow

}
