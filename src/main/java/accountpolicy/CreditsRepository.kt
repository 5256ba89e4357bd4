/*
 * Serves the user's credit balance as a CreditsModel: it fetches from ObbeVioApi and shares one
 * cached entry under the "credits" key through the inherited ParamCacheDataSource helpers. Reads
 * go through fetchOrCache. Purchases and transfers call the API, then overwrite that entry with
 * the balance they return via putCached. Redeeming a promo code converts the reply to a
 * PromoCodeModel, then forces a balance refresh. Every credits reply passes through
 * toCreditsExchange, which converts successful data and passes message exchanges through
 * unchanged.
 */
package accountpolicy

import app.account.model.CreditsModel
import app.account.model.toCreditsModel
import app.account.model.PromoCodeModel
import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.purchase.PurchaseCreditProduct
import app.query.ObbeVioApi
import auth2.AuthRepository
import app.repository.RemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import network.models.ApiConsumePromoCodeRequest
import network.models.ApiCredits
import network.models.ApiPurchaseCreditsRequest
import network.models.ApiSendCreditsTransaction
import java.util.UUID

class CreditsRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository
) : ParamCacheDataSource(authStateProvider), RemoteDataSource {

    companion object {
        val version = 0
    }

    override fun flowFor(forceRefresh: Boolean): Flow<HttpExchange<CreditsModel>> {

        return createFlow(
            key = "credits"
        ) {
            fetchOrCache("credits", forceRefresh) { _ ->
                return@fetchOrCache fetchCredits()
            }
        }
    }


    override suspend fun sendMessages(
        products: List<PurchaseCreditProduct>,
        config: String?
    ): HttpExchange<CreditsModel> {
        // Each product gets its own async purchaseCredits call, and all of them share config as
        // the affiliation code.
        return fetchWithCache("credits") { key ->
            val deferredResponses = products.map { item ->
                async {
                    api.purchaseCredits(
                        ApiPurchaseCreditsRequest(
                            productId = item.productId,
                            productQuantity = item.quantity,
                            purchaseToken = item.purchaseToken,
                            affiliationCode = config
                        )
                    )
                }
            }
            val responses = deferredResponses.awaitAll()
            // The response reporting the most available credits wins; failures count as -1.
            val best = responses.maxBy { creditsExchange ->
                creditsExchange.getOrNull()?.available ?: -1
            }
            // For example, replies with 5 available, a failure (-1) and 12 available pick the 12
            // reply; an empty products list makes maxBy throw NoSuchElementException.
            val credits = best.toCreditsExchange()
            putCached(key, credits)
            return@fetchWithCache credits
        }
    }

    override suspend fun fetchStream(
        promoCode: String,
    ): HttpExchange<PromoCodeModel> {
        return launchFetch {
            val result = api.consumePromoCode(ApiConsumePromoCodeRequest(promoCode = promoCode))
            val returnable = when (result) {
                is HttpExchange.MessageExchange -> result
                is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                    PromoCodeModel(result.data.promoCode, result.data.credits),
                    result.request,
                    result.response
                )
            }
            // Refreshes the cached balance after redemption, whether the promo call succeeded or
            // returned a message.
            loadSettings()
            return@launchFetch returnable
        }
    }

    override suspend fun submitRequest(destination: String, credits: Long): HttpExchange<CreditsModel> {
        // Every call sends a fresh random transactionId.
        return fetchWithCache("credits") { key ->
            val sendCredits = api.sendCredits(
                ApiSendCreditsTransaction(
                    transactionId = UUID.randomUUID().toString(),
                    credits = credits,
                    receiverId = destination
                )
            )
            // Caches whatever the transfer returned, including a MessageExchange.
            val credits = sendCredits.toCreditsExchange()
            putCached(key, credits)
            return@fetchWithCache credits
        }
    }

    /**
     * forceRefresh is true, so this makes a new getCredits call through fetchOrCache under the
     * same "credits" key that flowFor reads.
     */
    override suspend fun loadSettings() {
        fetchOrCache("credits", forceRefresh = true) { _ ->
            return@fetchOrCache fetchCredits()
        }
    }

    private suspend fun fetchCredits() = api.getCredits().toCreditsExchange()

    /**
     * Keeps request and response and converts only the ApiCredits payload with toCreditsModel.
     */
    private fun HttpExchange<ApiCredits>.toCreditsExchange() = when (this) {
        is HttpExchange.DataExchange -> HttpExchange.DataExchange(
            this.data.toCreditsModel(),
            this.request,
            this.response,
        )

        is HttpExchange.MessageExchange -> this
    }


}
