/*
 * Supplies the editorial content list by requesting news items from the API and converting each
 * into a Content banner or tile, going through the inherited fetchOrCache. provide hands
 * fetchOrCache one key and a fetch lambda; the lambda calls getNews with JSON-encoded default
 * filters, then maps every item by its subtype. A MessageExchange is returned unchanged, while a
 * DataExchange is rebuilt around the mapped list with its original request and response.
 */
package app.editorial

import app.cache.param.ParamCacheDataSource
import app.content.Content
import app.net.result.HttpExchange
import app.net.result.HttpExchange.DataExchange
import app.net.result.HttpExchange.MessageExchange
import app.provider.ValueProvider
import app.query.ObbeVioApi
import auth2.AuthRepository
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import network.models.ApiEditorialFilters
import network.models.ApiEditorialItem

/**
 * The auth repository is only handed to the ParamCacheDataSource constructor; this class keeps no
 * reference to it.
 */
class EditorialRepository(
    private val api: ObbeVioApi,
    private val json: Json,
    authStateProvider: AuthRepository
) : ParamCacheDataSource(authStateProvider), ValueProvider {
    /**
     * forceRefresh is forwarded unchanged to fetchOrCache along with the key and fetch lambda.
     */
    override suspend fun provide(forceRefresh: Boolean): HttpExchange<List<Content>> {
        val key = "getEditorial"
        // The cache key is fixed and the fetch ignores its key argument, so every call requests
        // the same sort and default filters.
        return fetchOrCache(key, forceRefresh, fetch = { _ ->
            val response = api.getNews(
                sort = "sort",
                filters = json.encodeToString(ApiEditorialFilters())
            ).run {
                // Mapping keeps list order and size, since each API item yields exactly one
                // Content. The request and response of the API call carry over into the new
                // DataExchange.
                when (this) {
                    is MessageExchange -> this
                    is DataExchange -> data.map {
                        // A News item with no body becomes a Tile with an empty subtitle. Only Banner
                        // carries sort across.
                        when (it) {
                            is ApiEditorialItem.Banner -> Content.Banner(
                                it.url,
                                it.sort,
                                it.type,
                                it.title,
                                it.cta,
                                it.imageUrl,
                                it.backgroundColor
                            )

                            is ApiEditorialItem.News -> Content.Tile(
                                it.url,
                                it.type,
                                it.title,
                                it.body ?: "",
                                it.imageUrl
                            )
                        }
                    }.let { r  ->
                        DataExchange(r, this.request, this.response)
                    }
                }
            }
            response
        })
    }
}
