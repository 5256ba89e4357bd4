/*
 * Serializable company info that holds a single name field read from JSON.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiCompanyInfo(
    val name: String,
)
