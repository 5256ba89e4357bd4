package app.affiliation

import app.net.result.HttpExchange
import app.network5.MessageSender
import app.query.ObbeVioApi
import app.workspace.AffiliationCode

/**
 * Looks an affiliation code up on the backend: its company and the promo code that comes with it.
 */
class AffiliationCodeRepository(private val api: ObbeVioApi) : MessageSender {
    override suspend fun sendMessage(messageData: String): HttpExchange<AffiliationCode> =
        when (val exchange = api.getAffiliationCode(messageData)) {
            is HttpExchange.MessageExchange -> exchange
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                exchange.data.run { AffiliationCode(code, company.name, promoCode?.code) },
                exchange.request,
                exchange.response,
            )
        }
}
