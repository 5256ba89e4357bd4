/*
 * When invoked, not when built, reads the holder's current urls and passes them to
 * onSessionChange; null urls does nothing.
 */
package debug.menu

import androidx.compose.runtime.MutableState
import app.navigation.OpenUriLambda

internal class SessionValueAction(
    private val stateHolder: MutableState<SettingsViewState>,
    private val onSessionChange: OpenUriLambda,
): () -> Unit {

    override fun invoke() {
        stateHolder.value.urls?.let { urls -> onSessionChange.invoke(urls) }
    }
}
