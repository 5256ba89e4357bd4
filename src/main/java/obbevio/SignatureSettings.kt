/*
 * Serializable signature settings: a required list of signature types under the type key, plus
 * optional bounds, durations, terms, read-text format and OTP settings, each null when absent.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.obbevio.SignatureSettings")
data class SignatureSettings(
	@SerialName("type") val signatureTypes: List<String>,
	@SerialName("min") val min: Int? = null,
	@SerialName("max") val max: Int? = null,
	@SerialName("min_duration") val minDuration: Long? = null,
	@SerialName("max_duration") val maxDuration: Long? = null,
	val terms: SignatureTerms? = null,
	@SerialName("text_read") val textReadFormat: String? = null,
	@SerialName("fea_otp") val feaOtp: FeaOTP? = null,
)
