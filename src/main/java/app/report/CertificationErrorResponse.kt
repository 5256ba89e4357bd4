/*
 * Serializable payload holding a list of integer codes and a list of otps strings.
 */
package app.report

import kotlinx.serialization.Serializable

@Serializable
class CertificationErrorResponse(
    val code: List<Int>,
    val otps: List<String>
)
