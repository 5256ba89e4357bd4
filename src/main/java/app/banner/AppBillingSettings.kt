package app.banner

/**
 * Collection of remote-configurable billing values.
 */
data class AppBillingSettings(
    val videoBillingTimeIntervalInSeconds: Long,
    val audioBillingTimeIntervalInSeconds: Long,
)
