/*
 * When invoked, not when built, reads the holder's current urls and passes them to onSessionLoad;
 * null urls does nothing.
 */
package debug.menu

import androidx.compose.runtime.MutableState
import app.navigation.OpenUrlLambda

internal class SessionLoadAction(
    private val stateHolder: MutableState<SettingsViewState>,
    private val onSessionLoad: OpenUrlLambda,
): () -> Unit {

    override fun invoke() {
        stateHolder.value.urls?.let { urls -> onSessionLoad.invoke(urls) }
    }
}
