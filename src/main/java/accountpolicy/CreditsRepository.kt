package accountpolicy

import Ch.p_2
import Th.m_2
import app.account.model.CreditsModel
import app.account.model.CreditsModelMapper
import app.account.model.PromoCodeModel
import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.purchase.PurchaseCreditProduct
import app.query.ObbeVioApi
import auth2.AuthRepository
import credits.CreditsSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import network.models.ApiConsumePromoCodeRequest
import network.models.ApiCredits
import network.models.ApiPurchaseCreditsRequest
import network.models.ApiSendCreditsTransaction
import java.util.UUID

class CreditsRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository
) : ParamCacheDataSource<ApiCredits, CreditsModel>(authStateProvider), CreditsSource {

    companion object {
        val version = 0
    }

    override fun flowFor(refresh: Boolean): m_2<HttpExchange<CreditsModel>> {

        // Uses the same "credits" key that the purchase, send and refresh paths write under.
        return createFlow(
            cacheKey = "credits"
        ) {
            fetchOrCache("credits", refresh) { _ ->
                return@fetchOrCache fetchCredits()
            }
        }
    }


    override suspend fun sendMessages(
        cacheKey: ArrayList<PurchaseCreditProduct>,
        request: String
    ): HttpExchange<CreditsModel> {
        // Each product gets its own purchase call, and all calls run concurrently.
        return fetchWithCache("credits") { key ->
            val deferredResponses = cacheKey.map { item ->
                async {
                    api.purchaseCredits(
                        ApiPurchaseCreditsRequest(
                            skuId = item.productId,
                            quantity = item.quantity,
                            transactionId = item.purchaseToken,
                            iap = request
                        )
                    )
                }
            }
            // awaitAll waits for every call and rethrows if any call throws.
            val responses = deferredResponses.awaitAll()
            // The response reporting the most available credits wins; failures count as -1.
            val best = p_2.y(responses).maxBy { creditsExchange ->
                creditsExchange.getOrNull()?.available ?: -1
            }
            // Only the winning response is kept. For example, with 5 available, a failure and 8,
            // the response with 8 is kept.
            val credits = best.toCreditsExchange()
            // The chosen exchange is stored even when it is an error message.
            putCached(key, credits)
            return@fetchWithCache credits
        }
    }

    override suspend fun fetchStream(
        cacheKey: String,
    ): HttpExchange<PromoCodeModel> {
        return launchFetch {
            val result = api.consumePromoCode(ApiConsumePromoCodeRequest(promoCode = cacheKey))
            // Error exchanges pass through unchanged. Data is rewrapped as PromoCodeModel with the
            // request and response kept.
            val returnable = when (result) {
                is HttpExchange.MessageExchange -> result
                is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                    PromoCodeModel(result.data.promoCode, result.data.credits),
                    result.request,
                    result.response
                )
            }
            // Credits are reloaded whether or not the code was accepted.
            loadSettings()
            return@launchFetch returnable
        }
    }

    override suspend fun submitRequest(cacheKey: String, request: Long): HttpExchange<CreditsModel> {
        // cacheKey is the destination and request is the conversion rate. Every call sends a fresh
        // random accountId.
        return fetchWithCache("credits") { key ->
            val sendCredits = api.sendCredits(
                ApiSendCreditsTransaction(
                    accountId = UUID.randomUUID().toString(),
                    conversionRate = request,
                    destination = cacheKey
                )
            )
            val credits = sendCredits.toCreditsExchange()
            putCached(key, credits)
            return@fetchWithCache credits
        }
    }

    override suspend fun loadSettings() {
        // Passes forceRefresh = true on every call. fetchStream calls this after consuming a promo
        // code.
        fetchOrCache("credits", forceRefresh = true) { _ ->
            return@fetchOrCache fetchCredits()
        }
    }

    private suspend fun fetchCredits() = api.getCredits().toCreditsExchange()

    /**
     * Only data is mapped to CreditsModel; message exchanges are returned as they are.
     */
    private fun HttpExchange<ApiCredits>.toCreditsExchange() = when (this) {
        is HttpExchange.DataExchange -> HttpExchange.DataExchange(
            CreditsModelMapper.toCreditsModel(this.data),
            this.request,
            this.response,
        )

        is HttpExchange.MessageExchange -> this
    }


}
