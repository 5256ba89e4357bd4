package app.repository

import flows.DataFlow

/**
 * syncOnce runs one suspend pass; events exposes an ongoing DataFlow stream.
 */
internal interface SyncSource {
    suspend fun syncOnce(): Any?
    fun events(): DataFlow
}
