/*
 * Composable header content that draws something only when the search state is loaded. It shows
 * the workspace CertLogo or a plain headline text. Whichever is shown opens the subscription
 * screen on click, but only while FeatureFlags is enabled; other states draw nothing.
 */
package acquisition.list.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cert.ui.CertLogo
import app.config.FeatureFlags
import app.navigation.NavigateToScreen
import app.util.thenIf

private class ErrorBannerLambda(
    private val state: SearchViewState,
    private val subscriptionNavigator: NavigateToScreen
) {
    @Composable
    operator fun invoke() {
        if (state is SearchViewState.LoadedState) {
            // A whitelabel state with no icon URL still takes the logo branch, passing a null URL.
            if (state.workspaceIconUrl != null || state.isWhitelabel) {
                CertLogo(
                    null,
                    workspaceIconUrl = state.workspaceIconUrl,
                    isWhitelabel = state.isWhitelabel,
                    0,
                    onClick = if (FeatureFlags.isEnabled()) subscriptionNavigator else null
                )
            } else {
                val text = stringResource(R.string.tv_icon)
                Text(
                    text = text,
                    style = MaterialTheme.typography.headlineLarge,
                    modifier = Modifier.thenIf(FeatureFlags.isEnabled()) {
                        // The flag is read again here, separately from the logo branch's check.
                        Modifier.clickable(onClick = subscriptionNavigator)
                    }
                )
            }
        }
    }
}
