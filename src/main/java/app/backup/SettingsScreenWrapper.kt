/*
 * Composable lambda that draws the Header from the captured profile state and the selection
 * callback.
 */
package app.backup

import androidx.compose.runtime.Composable

private class SettingsScreenWrapper(
    private val state: ProfileViewState,
    private val onSelect: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Header(state, onSelect)
    }
}
