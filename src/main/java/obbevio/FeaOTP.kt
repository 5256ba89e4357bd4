/*
 * Serializable holder for an optional phone number, read from the phone key.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.obbevio.FeaOTP")
data class FeaOTP(
	@SerialName("phone") val phoneNumber: String? = null,
)
