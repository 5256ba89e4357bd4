/*
 * Holds per-type certification prices in a mutable ArrayList.
 */
package certification.model

import java.util.ArrayList

data class CertificationPricesModel(
    val prices: ArrayList<CertificationPriceModel>,
)
