/*
 * Pairs a promo code string with the credits amount it grants.
 */
package app.account.model

data class PromoCodeModel(
    val promoCode: String,
    val creditsAmount: Int
)
