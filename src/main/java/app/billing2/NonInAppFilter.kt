/*
 * Predicate that keeps each CreditSku whose credits value differs from 1.
 */
package app.billing2

import app.billing2.CreditsBillingRepository.CreditSku

internal object NonInAppFilter : (CreditSku) -> Boolean {
    override fun invoke(product: CreditSku) = product.credits != 1
}
