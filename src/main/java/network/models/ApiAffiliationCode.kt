/*
 * Pairs an affiliation code with its company, and promo_code may be absent or null, in which case
 * it becomes null.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAffiliationCode(
    val code: String,
    val company: ApiCompanyInfo,
    @SerialName("promo_code")
    val promoCode: ApiPromoCode? = null,
)
