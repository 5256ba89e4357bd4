/*
 * Enumerates three pricing kinds as plain constants carrying no data or behavior.
 */
package app.flows.item

enum class PriceType {
    PaidByThirdParty,
    DynamicPrice,
    FixedPrice
}
