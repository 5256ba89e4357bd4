/*
 * Predicate that keeps the CreditSku entries whose affiliated flag equals the expected value.
 */
package app.billing2

import app.billing2.CreditsBillingRepository.CreditSku

internal class SkuMatchFilter(private val expected: Boolean) : (CreditSku) -> Boolean {

    override fun invoke(product: CreditSku) = product.affiliated == expected
}
