/*
 * Loads the account's subscription from the api, turns its raw fields into an ActiveSubscription,
 * and serves the result through ParamCacheDataSource under one cache key. observeCache, clearAll
 * and direct prune calls all end in prune, which hands fetchOrCache a loader and passes its clear
 * flag on as forceRefresh. The loader runs in two steps. The first maps a successful body into the
 * domain model. The second turns a 404 reply into a successful NoSubscription result.
 */
package accountpolicy

import app.account.model.Subscription
import app.account.model.Subscription.ActiveSubscription
import app.account.model.Subscription.ActiveSubscription.SubscriptionStatus
import app.account.model.Subscription.NoSubscription
import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.query.ObbeVioApi
import app.repository.CacheStore
import auth2.AuthRepository
import kotlinx.coroutines.flow.Flow
import java.time.Instant

class SubscriptionRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,

    ) : ParamCacheDataSource(authStateProvider), CacheStore {

    /**
     * Clearing goes through prune with clear = true, so fetchOrCache gets forceRefresh = true.
     */
    override suspend fun clearAll() {
        prune(clear = true)
    }

    override fun observeCache(clear: Boolean): Flow<HttpExchange<Subscription>> {
        return createFlow(KEY) { prune(clear) }
    }

    override suspend fun prune(clear: Boolean): HttpExchange<Subscription> {
        return fetchOrCache(KEY, forceRefresh = clear) {
            // MessageExchange results pass through untouched here so the second step below can
            // inspect their status code.
            val result = when (val exchange = api.getSubscription(null)) {
                is HttpExchange.MessageExchange -> exchange

                is HttpExchange.DataExchange -> {
                    val apiStatus = exchange.data
                    // The comparison is exact and case-sensitive, so "Google" or any other source
                    // gives false.
                    val googleSub = apiStatus.source == "google"
                    // Instant.parse takes ISO-8601 instant text and throws DateTimeParseException
                    // on anything else, which leaves this block rather than becoming a
                    // MessageExchange.
                    val expiryDate = Instant.parse(apiStatus.expirationDate)
                    val startDate = Instant.parse(apiStatus.startDate)

                    // Any string other than exactly "active" or "canceled" becomes Error; for
                    // example, "expired" maps to Error.
                    val status = when (apiStatus.status) {
                        "active" -> SubscriptionStatus.Active
                        "canceled" -> SubscriptionStatus.Canceled
                        else -> SubscriptionStatus.Error
                    }
                    // The original request and response are kept, so callers still see the HTTP
                    // details behind the converted data.
                    HttpExchange.DataExchange(
                        data = ActiveSubscription(
                            isFromPlayStore = googleSub,
                            status = status,
                            expirationInstant = expiryDate,
                            startInstant = startDate,
                            transactionId = apiStatus.transactionId,
                            credits = apiStatus.creditsQuota,
                            usedCredits = apiStatus.creditsUsed
                        ),
                        request = exchange.request,
                        response = exchange.response
                    )
                }
            }

            when (result) {
                is HttpExchange.MessageExchange -> {
                    // A 404 means the account has no subscription, which is a valid result.
                    val combine = when (result.response.code) {
                        // For example, a 404 with headers H becomes a DataExchange holding
                        // NoSubscription, with Response2(200, H). Other codes, such as 500, leave
                        // combine null.
                        404 -> Pair(200, NoSubscription)
                        else -> null
                    }

                    // When combine is null, the elvis returns the original MessageExchange
                    // unchanged.
                    combine?.let {
                        HttpExchange.DataExchange(
                            data = combine.second,
                            request = result.request,
                            response = HttpExchange.Response2(combine.first, result.response.headers)
                        )
                    } ?: result
                }

                is HttpExchange.DataExchange -> result
            }
        }
    }

    companion object {
        /**
         * createFlow and fetchOrCache both use this one key, so observers and refreshes share a
         * single entry.
         */
        private const val KEY = "subscription"
    }
}
