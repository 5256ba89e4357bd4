/*
 * Starts a purchase flow for tag on the given activity, but only when the configured default
 * banner action is LaterAction or DismissAction.
 */
package app.report

import app.banner.BannerAction
import app.config.AppConfig
import androidx.activity.ComponentActivity as HostActivity
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

internal class SyncJobLambda(
    private val owner: ReportPreviewViewModel,
    private val request: HostActivity,
    private val tag: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val billing = this.owner.billingRepository
        val action = AppConfig.defaultOptions
        if (action != BannerAction.LaterAction && action != BannerAction.DismissAction) return
        try {
            val details = billing.queryFirstPurchase(tag)
            // A null result from queryFirstPurchase throws here, and that or any billing failure
            // is only logged, never rethrown.
            billing.launchPurchaseFlow(request, details!!)
        } catch (f: Throwable) {
            this.owner.logger.debug(null, this.owner.logger.tag(), f)
        }
    }
}
