package app.navigation

import androidx.navigation.NavController
import app.destinations.LinkConfig
import app.navigation.WorkspaceSelection

/**
 * Opens workspace selection for the screen given at construction; each call pushes a new entry.
 */
class NavigateSettingsCallback(
    private val screen: LinkConfig,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(WorkspaceSelection.instance.workspaceSelectionUrl(screen))
    }
}
