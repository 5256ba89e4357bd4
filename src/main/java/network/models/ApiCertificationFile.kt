/*
 * Serializable model pairing a certification file's type with an optional, nullable URL.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiCertificationFile(
    val type: String,
    val url: String?
)
