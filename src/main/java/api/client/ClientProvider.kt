package api.client

import app.net.result.HttpExchange
import certification.model.CertificationPricesModel
import kotlinx.coroutines.flow.Flow

/**
 * Single-method provider; callers obtain the prices flow through getClient.
 */
interface ClientProvider {
    fun getClient(): Flow<HttpExchange<CertificationPricesModel>>
}
