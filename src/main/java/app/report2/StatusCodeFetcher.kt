package app.report2

import app.query.ObbeVioApi
import kotlinx.serialization.json.JsonElement
import network.models.ApiCertificationQuoteRequest

/**
 * Requests a certification quote for report data from the server.
 */
class StatusCodeFetcher(private val zendaRenApi: ObbeVioApi) {
    /**
     * Queries server for a certification quote.
     *
     * @param reportData Report structure to certify
     * @return Value returned in the quote response
     */
    suspend fun fetchStatusCode(reportData: JsonElement): Int {
        // This returns the credits value from the quote, not a status code.
        val response = zendaRenApi.quoteCertification(ApiCertificationQuoteRequest(jsonData = reportData))
        return response.credits
    }
}
