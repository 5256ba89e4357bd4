package app.backup

import Q0.z0_2

internal class ClearFlagAction(
    private val state: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // SettingsSection uses this as the dismiss handler, turning syncEnabled back off.
        state.value = false
    }
}
