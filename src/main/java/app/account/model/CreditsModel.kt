package app.account.model

/**
 * Model for credits.
 *
 * @param used Used credits.
 * @param received Received credits.
 * @param sent Sent credits.
 * @param gifted Gifted credits.
 * @param available Available credits.
 */
data class CreditsModel(
    val used: Int,
    val received: Int,
    val sent: Int,
    val gifted: Int,
    val available: Int,
)
