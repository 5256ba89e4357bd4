package app.banner

import Th.f_2
import Th.g
import Th.g_2
import app.config.remote.RemoteConfigSource
import app.files2.BannerInfo
import app.files2.BannerInfo.BannerType
import ki.b_2

class AppConfigRepository(
    val json: b_2,
    val remoteConfigManager: RemoteConfigSource
) : AppConfigSource {
    /**
     * Each update event triggers a fresh read of every URL key; the event's own value is ignored.
     */
    private val urlsFlow =
        g(AppUrlsFlow(remoteConfigManager.updateEvents, remoteConfigManager))
    /**
     * Built the same way as urlsFlow, but reads two long values on each update event.
     */
    private val billingSettingsFlow =
        g(BillingSettingsFlow(remoteConfigManager.updateEvents, remoteConfigManager))
    /**
     * Passing this is fine here because json is a constructor property and is set before this
     * initializer runs.
     */
    private val promoInfoFlow =
        PromoInfoFlow(remoteConfigManager.observeUpdates(), this)
    private val maintenanceFlow = remoteConfigManager.observeBoolean("maintenanceMode")

    override val appUrlsFlow: f_2<AppUrls>
        get() = urlsFlow

    override val maintenanceModeFlow: f_2<Boolean>
        get() = maintenanceFlow

    private class AppUrlsFlow(
        val flow: f_2<Unit>,
        private val remoteConfigManager: RemoteConfigSource,
    ) :
        f_2<AppUrls> {
        override suspend fun collect(collector: g_2<AppUrls>) {
            // A new collector is created for each call, so separate collections share no state.
            flow.collect(AppUrlsCollector(collector, remoteConfigManager))
        }

        private class AppUrlsCollector(
            val downstream: g_2<AppUrls>,
            private val remoteConfigManager: RemoteConfigSource
        ) :
            g_2<Unit> {
            override suspend fun emit(value: Unit) {
                // All seven keys are read again on every update, so each emission is a complete
                // snapshot.
                val privacy = remoteConfigManager.getString2("privacy_policy")
                val tos = remoteConfigManager.getString2("terms")
                val faq = remoteConfigManager.getString2("faq")
                val dpa = remoteConfigManager.getString2("dpa")
                val onboardingLearn = remoteConfigManager.getString2("onboarding_learn_more")
                val urlsInfo = remoteConfigManager.getString2("info_url")
                val profileBanner = remoteConfigManager.getString2("profileBannerURL")
                val result = AppUrls(privacy, tos, faq, dpa, onboardingLearn, urlsInfo, profileBanner)

                downstream.emit(result)
            }
        }
    }

    private class BillingSettingsFlow(
        val flow: f_2<Unit>,
        private val remoteConfigManager: RemoteConfigSource,
    ) :
        f_2<AppBillingSettings> {
        override suspend fun collect(collector: g_2<AppBillingSettings>) {
            flow.collect(BillingSettingsCollector(collector, remoteConfigManager))
        }

        private class BillingSettingsCollector(
            val downstream: g_2<AppBillingSettings>,
            private val remoteConfigManager: RemoteConfigSource,
        ) :
            g_2<Unit> {
            override suspend fun emit(value: Unit) {
                // Values are passed through as they are, with no unit conversion or range check
                // here.
                val videoInterval = remoteConfigManager.getLong("videoBillingTimeInterval")
                val audioInterval = remoteConfigManager.getLong("audioBillingTimeInterval")
                val result = AppBillingSettings(videoInterval, audioInterval)

                downstream.emit(result)
            }
        }
    }

    private class PromoInfoFlow(
        val flow: f_2<Any?>,
        private val repository: AppConfigRepository,
    ) :
        f_2<BannerInfo?> {
        override suspend fun collect(collector: g_2<BannerInfo?>) {
            flow.collect(PromoInfoCollector(collector, repository))
        }

        private class PromoInfoCollector(
            val downstream: g_2<BannerInfo?>,
            private val repository: AppConfigRepository,
        ) :
            g_2<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast is outside the try, so a non-String value throws instead of emitting
                // null.
                val text = value as String
                // Any failure while decoding or mapping yields no banner.
                val result = try {
                    val remote = repository.json.b(text, NetworkBannerInfo.serializer())
                    // Matching is exact and case-sensitive; an unknown type gives null rather than
                    // an error.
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

                // Null is emitted too, so downstream sees the banner disappear when the config
                // becomes unusable.
                downstream.emit(result)
            }
        }
    }

}
