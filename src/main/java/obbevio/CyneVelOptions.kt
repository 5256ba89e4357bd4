package obbevio

import kotlinx.serialization.Serializable

/**
 * @property authenticity object, CyneVel options for authenticity
 * @property acquisition object, CyneVel options for acquisition
 */
@Serializable
data class CyneVelOptions(
    /** CyneVel options for authenticity */
    val authenticity: CyneVelOption,
    /** CyneVel options for acquisition */
    val acquisition: CyneVelOption
)
