/*
 * Suspending source of a content list wrapped in an HttpExchange result.
 */
package app.provider

import app.content.Content
import app.net.result.HttpExchange

interface ValueProvider {
    suspend fun provide(forceRefresh: Boolean): HttpExchange<List<Content>>
}
