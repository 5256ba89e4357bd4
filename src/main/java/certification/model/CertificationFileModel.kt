/*
 * Serializable record pairing a file type string with an optional URL.
 */
package certification.model

import kotlinx.serialization.Serializable

@Serializable
data class CertificationFileModel(
    val type: String,
    val url: String?,
)
