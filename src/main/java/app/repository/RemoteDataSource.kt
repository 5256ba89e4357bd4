package app.repository

import flows.DataFlow

/**
 * Every suspend result is untyped Any?, so callers must cast it themselves.
 */
internal interface RemoteDataSource {
    suspend fun submitRequest(body: ArrayList<*>, authorization: String): Any?
    suspend fun fetchStream(url: String): Any?

    suspend fun sendMessages(messages: String, key: Long): Any?

    fun flowFor(force: Boolean): DataFlow
    suspend fun loadSettings(): Any?
}
