/*
 * Turns remote config update signals into typed flows: each signal makes a collector re-read a
 * fixed set of keys and emit a fresh value object. Each wrapper flow is cold, so every collector
 * starts its own collection of the upstream signal flow and re-reads the source on each signal.
 * The URL and billing flows are conflated, so a slow collector sees only the latest snapshot; the
 * promo flow decodes a JSON string into a banner or null, and maintenance mode comes straight from
 * a boolean observation.
 */
package app.banner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import app.config.remote.RemoteConfigSource
import app.files2.BannerInfo
import app.files2.BannerInfo.BannerType
import kotlinx.serialization.json.Json

class AppConfigRepository(
    val json: Json,
    val remoteConfigManager: RemoteConfigSource
) : AppConfigSource {
    /**
     * The upstream signal flow is obtained once, here at construction; conflate drops intermediate
     * snapshots, which loses no keys because each emission re-reads all of them.
     */
    private val urlsFlow =
        AppUrlsFlow(remoteConfigManager.getUpdateEvents(), remoteConfigManager).conflate()
    private val billingSettingsFlow =
        BillingSettingsFlow(remoteConfigManager.getUpdateEvents(), remoteConfigManager).conflate()
    /**
     * Passes this repository so the collector can reach json, which the constructor has already
     * set before this initializer runs.
     */
    private val promoInfoFlow =
        PromoInfoFlow(remoteConfigManager.observeUpdates(), this)
    private val maintenanceFlow = remoteConfigManager.observeBoolean("maintenanceMode")

    override val appUrlsFlow: Flow<AppUrls>
        get() = urlsFlow

    override val maintenanceModeFlow: Flow<Boolean>
        get() = maintenanceFlow

    private class AppUrlsFlow(
        val flow: Flow<Unit>,
        private val remoteConfigManager: RemoteConfigSource,
    ) :
        Flow<AppUrls> {
        override suspend fun collect(collector: FlowCollector<AppUrls>) {
            flow.collect(AppUrlsCollector(collector, remoteConfigManager))
        }

        private class AppUrlsCollector(
            val downstream: FlowCollector<AppUrls>,
            private val remoteConfigManager: RemoteConfigSource
        ) :
            FlowCollector<Unit> {
            /**
             * The Unit value carries no data; every key is read when the signal arrives, so one
             * signal yields one AppUrls built from seven getString calls.
             */
            override suspend fun emit(value: Unit) {
                val privacy = remoteConfigManager.getString("privacy_policy")
                val tos = remoteConfigManager.getString("terms")
                val faq = remoteConfigManager.getString("faq")
                val dpa = remoteConfigManager.getString("dpa")
                val onboardingLearn = remoteConfigManager.getString("onboarding_learn_more")
                val urlsInfo = remoteConfigManager.getString("info_url")
                val profileBanner = remoteConfigManager.getString("profileBannerURL")
                val result = AppUrls(privacy, tos, faq, dpa, onboardingLearn, urlsInfo, profileBanner)

                downstream.emit(result)
            }
        }
    }

    private class BillingSettingsFlow(
        val flow: Flow<Unit>,
        private val remoteConfigManager: RemoteConfigSource,
    ) :
        Flow<AppBillingSettings> {
        override suspend fun collect(collector: FlowCollector<AppBillingSettings>) {
            flow.collect(BillingSettingsCollector(collector, remoteConfigManager))
        }

        private class BillingSettingsCollector(
            val downstream: FlowCollector<AppBillingSettings>,
            private val remoteConfigManager: RemoteConfigSource,
        ) :
            FlowCollector<Unit> {
            /**
             * Both intervals are re-read on each signal, and whatever getLong returns is passed on
             * unchanged, with no range check.
             */
            override suspend fun emit(value: Unit) {
                val videoInterval = remoteConfigManager.getLong("videoBillingTimeInterval")
                val audioInterval = remoteConfigManager.getLong("audioBillingTimeInterval")
                val result = AppBillingSettings(videoInterval, audioInterval)

                downstream.emit(result)
            }
        }
    }

    private class PromoInfoFlow(
        val flow: Flow<Any?>,
        private val repository: AppConfigRepository,
    ) :
        Flow<BannerInfo?> {
        override suspend fun collect(collector: FlowCollector<BannerInfo?>) {
            flow.collect(PromoInfoCollector(collector, repository))
        }

        private class PromoInfoCollector(
            val downstream: FlowCollector<BannerInfo?>,
            private val repository: AppConfigRepository,
        ) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast sits outside the try, so a non-String value throws ClassCastException
                // to the collector instead of becoming a null banner.
                val text = value as String
                // Any failure while decoding or mapping yields no banner.
                val result = try {
                    val remote = repository.json.decodeFromString(NetworkBannerInfo.serializer(), text)
                    // Only two type strings map to a banner: "info" gives BannerType.Info, while
                    // for example "promo" gives null and no banner is emitted.
                    val type = when (remote.type) {
                        "promocode" -> BannerType.PromoCode
                        "info" -> BannerType.Info
                        else -> null
                    }
                    if (type != null) {
                        BannerInfo(type, remote.title, remote.body, remote.cta, remote.url, remote.image)
                    } else null
                } catch (e: Throwable) {
                    null
                }

                downstream.emit(result)
            }
        }
    }

}
