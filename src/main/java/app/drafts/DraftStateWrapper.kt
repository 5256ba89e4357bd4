/*
 * Passes its six navigation handlers straight to DraftScreen.
 */
package app.drafts

import androidx.compose.runtime.Composable
import app.navigation.PopBackAction
import app.navigation.NavigationTypeHandler
import app.navigation.LocationPermissionRoute
import app.navigation.RegisterIntentLauncher
import app.navigation.LoginIntentLauncher
import app.navigation.NavigatePricesAction

@Composable
internal fun DraftStateWrapper(
    header: PopBackAction,
    body: NavigationTypeHandler,
    footer: LocationPermissionRoute,
    sidebar: RegisterIntentLauncher,
    actions: LoginIntentLauncher,
    overlay: NavigatePricesAction
) {
    // The arguments are positional, so they must stay in this order to match DraftScreen's
    // parameters, whatever the local names suggest.
    DraftScreen(
        header, body, footer, sidebar, actions, overlay
    )
}
