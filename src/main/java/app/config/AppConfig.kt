package app.config

import app.banner.BannerAction
import app.banner.PaywallAction
import app.store.CreditsAvailability
import screens.ScreenConfig

internal object AppConfig : ScreenConfig {
    /**
     * isActive follows verbose, not active or enabled; both are true here.
     */
    override val isActive: Boolean
        get() = verbose

    val enabled: Boolean = true

    val screenName: String = "ZendaRen"

    val defaultOptions = BannerAction.LaterAction

    val defaultMode = PaywallAction.UpgradeAction

    val active = true

    /**
     * Whether the landing screen offers the company SSO login; off in this build.
     */
    val ssoLoginEnabled = false
    val verbose = true

    /** Who may buy credit packs: the purchase gate's defaultOptions (see app.store.CreditsAvailability). */
    val creditsAvailability: CreditsAvailability get() = defaultOptions
}
