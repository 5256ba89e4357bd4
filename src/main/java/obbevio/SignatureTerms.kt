package obbevio

import kotlinx.serialization.Serializable

/**
 * @property title string, title of the signature terms
 * @property text string, ObbeVio signature terms
 * @property cta string, call-to-action label
 */
@Serializable
data class SignatureTerms(
    val title: String,
    val text: String,
    val cta: String
)
