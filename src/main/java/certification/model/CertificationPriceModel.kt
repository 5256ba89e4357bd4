/*
 * Credit price for one certification type, with an optional maximum and quantity step.
 */
package certification.model

data class CertificationPriceModel(
    val type: CertificationType,
    val priceInCredits: Long,
    val maxPriceInCredits: Long?,
    val quantityStep: Long?,
)
