/*
 * Three singleton actions a paywall can report: restore, upgrade or close.
 */
package app.banner

sealed class PaywallAction {
    object RestoreAction : PaywallAction()
    object UpgradeAction : PaywallAction()
    object CloseAction : PaywallAction()
}
