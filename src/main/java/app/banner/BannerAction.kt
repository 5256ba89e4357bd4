/*
 * Models what a banner can ask for: opening a purchase URL through Web, or one of three singleton
 * responses.
 */
package app.banner

sealed class BannerAction {
    data class Web(
        val purchaseUrl: String,
    ) : BannerAction()

    object DismissAction : BannerAction()
    object LaterAction : BannerAction()
    object IgnoreAction : BannerAction()

    /** The gate's outcomes under app.store.CreditsAvailability's names. */
    companion object {
        /**
         * These getters return the existing objects, so a when over DismissAction or IgnoreAction
         * also matches these aliases.
         */
        val AffiliatedOnly: BannerAction get() = DismissAction
        val Disabled: BannerAction get() = IgnoreAction
    }
}
