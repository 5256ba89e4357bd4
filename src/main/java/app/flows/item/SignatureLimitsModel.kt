package app.flows.item

/**
 * Represents the signature limits
 *
 * @property min minimum number of signatures
 * @property max maximum number of signatures
 * @property minDuration minimum duration
 * @property maxDuration maximum duration
 */
data class SignatureLimitsModel(
    val min: Int,
    val max: Int,
    val minDuration: Long,
    val maxDuration: Long
)
