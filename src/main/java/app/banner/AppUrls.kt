package app.banner

/**
 * Collection of interesting URLs from remote config.
 */
data class AppUrls(
    val privacyPolicy: String,
    val tos: String,
    val faq: String,
    val dpa: String,
    val onboardingLearnMore: String,
    val infoUrl: String,
    val profileBanner: String?,
)
