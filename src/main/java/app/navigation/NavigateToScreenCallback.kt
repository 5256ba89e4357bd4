package app.navigation

import androidx.navigation.NavController
import app.destinations.LinkConfig
import app.navigation.ProfileDataController

/**
 * Opens profile data for the screen fixed at construction; each call pushes a new entry.
 */
class NavigateToScreenCallback(
    private val screen: LinkConfig,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(ProfileDataController.instance.profileDataUrl(screen))
    }
}
