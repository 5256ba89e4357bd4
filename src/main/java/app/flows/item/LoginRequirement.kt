/*
 * Enumerates three login requirement levels; ordinals follow declaration order, Disabled being 0.
 */
package app.flows.item

enum class LoginRequirement {
    Disabled,
    Optional,
    Mandatory
}
