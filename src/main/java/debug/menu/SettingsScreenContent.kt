/*
 * Stores the settings state, the navigation callbacks, the optional biometric flag and an
 * OptionToggleReference. Each time it is composed, it passes all of them unchanged, by name, to
 * SettingsContent.
 */
package debug.menu

import androidx.compose.runtime.Composable
import app.navigation.NavigateScreenCallback
import app.navigation.NavigateSettingsCallback
import app.navigation.NavigateToScreenCallback
import app.navigation.NavigateUpLambda2

internal class SettingsScreenContent(
    private val settings: SettingsViewState,
    private val sectionContent: NavigateUpLambda2,
    private val columnScope: NavigateScreenCallback,
    private val onRemoveClick: () -> Unit,
    private val onResetClick: () -> Unit,
    private val itemContent: NavigateSettingsCallback,
    private val iconTint: NavigateToScreenCallback,
    private val debugEnabled: Boolean?,
    private val toggleHandler: OptionToggleReference,
) {

    @Composable
    operator fun invoke() {
        // OptionToggleReference is itself a (SettingsAction) -> Unit, so actions reach
        // SettingsViewModel.dispatchAction.
        return SettingsContent(
            settingsState = settings,
            sectionContent = sectionContent,
            columnScope = columnScope,
            onRemoveClick = onRemoveClick,
            onResetClick = onResetClick,
            itemContent = itemContent,
            iconTint = iconTint,
            debugEnabled = debugEnabled,
            toggleHandler = toggleHandler,
        )
    }

}
