package obbevio

import kotlinx.serialization.Serializable

/**
 * @property app boolean, availability in the app
 * @property web boolean, availability on the web
 */
@Serializable
data class CyneVelOption(
    val app: Boolean,
    val web: Boolean
)
