/*
 * Adapts SettingsViewModel into a function sending each SettingsAction to dispatchAction.
 */
package debug.menu

internal class OptionToggleReference(
    private val receiver: SettingsViewModel,
): (SettingsAction) -> Unit {

    override fun invoke(action: SettingsAction) = receiver.dispatchAction(action)
}
