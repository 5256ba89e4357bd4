package app.repository

import app.account.model.CreditsModel
import app.account.model.PromoCodeModel
import app.net.result.HttpExchange
import app.purchase.PurchaseCreditProduct
import kotlinx.coroutines.flow.Flow

/**
 * The user's credits: their flow, a purchase report, a promo code, a transfer, and a reload.
 */
interface RemoteDataSource {
    /** Transfers credits to the destination user. */
    suspend fun submitRequest(destination: String, credits: Long): HttpExchange<CreditsModel>
    suspend fun fetchStream(promoCode: String): HttpExchange<PromoCodeModel>

    suspend fun sendMessages(products: List<PurchaseCreditProduct>, config: String?): HttpExchange<CreditsModel>

    fun flowFor(forceRefresh: Boolean): Flow<HttpExchange<CreditsModel>>
    suspend fun loadSettings()
}
