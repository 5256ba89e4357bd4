/*
 * Supplies certification prices as a flow. getClient builds a flow under the key "prices", and its
 * producer calls fetchOrCache with that same key and forceRefresh set. Error exchanges from
 * api.getPrices pass through unchanged. Data exchanges are mapped into a CertificationPricesModel
 * that keeps the original request and response.
 */
package app.network

import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.query.ObbeVioApi
import api.client.ClientProvider
import auth2.AuthRepository
import certification.model.CertificationPriceModel
import certification.model.CertificationPricesModel
import certification.model.CertificationType

/**
 * Implements ClientProvider, and getClient returns the price flow.
 */
class PriceRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,
) : ParamCacheDataSource(authStateProvider), ClientProvider {

    override fun getClient() = createFlow<CertificationPricesModel>(
        key = "prices",
    ) {
        // Each price is mapped by its unitType string, and unknown types are dropped by
        // mapNotNull. A maxCredits of 0 becomes null. For example, "photo" with price 5 and
        // maxCredits 0 gives Photo, 5 credits and no maximum, while "other" yields nothing.
        fetchOrCache(
            key = "prices",
            forceRefresh = true
        ) { _ ->
            when (val result = api.getPrices()) {
                is HttpExchange.MessageExchange -> result
                is HttpExchange.DataExchange -> result.let { a ->
                    a.data.mapNotNull { price ->
                        when (price.unitType) {
                            "fea" -> CertificationType.Fea
                            "photo" -> CertificationType.Photo
                            "audioRecording" -> CertificationType.Audio
                            "videoRecording" -> CertificationType.Video
                            "fileImport" -> CertificationType.File
                            "screenRecording" -> CertificationType.ScreenDisplayCode
                            "location" -> CertificationType.Location
                            else -> null
                        }?.let { type ->
                            CertificationPriceModel(
                                type = type,
                                priceInCredits = price.price,
                                maxPriceInCredits = price.maxCredits.takeIf { it != 0L },
                                quantityStep = price.quantityStep
                            )
                        }
                    }.let { data ->
                        HttpExchange.DataExchange(
                            data = CertificationPricesModel(
                                prices = ArrayList(data)
                            ),
                            request = a.request,
                            response = a.response,
                        )
                    }
                }
            }
        }
    }
}
