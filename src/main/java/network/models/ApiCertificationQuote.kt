/*
 * Serializable quote result that carries a single credit count from the credits key.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiCertificationQuote(
    val credits: Int,
)
