package api.client

import flows.DataFlow

/**
 * Single-method provider; callers obtain the DataFlow through getClient.
 */
interface ClientProvider {
    fun getClient(): DataFlow
}
