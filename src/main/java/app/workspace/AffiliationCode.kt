/*
 * Affiliation code with company name and optional promo code, printed under the
 * AffiliationCodeModel label.
 */
package app.workspace

data class AffiliationCode(val code: String, val companyName: String, val promoCode: String?) {

    override fun toString(): String =
        "AffiliationCodeModel(code=$code, companyName=$companyName, promoCode=$promoCode)"
}
