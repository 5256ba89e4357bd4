package app.navigation

import androidx.navigation.NavController
import app.link.ObbeVioRoot
import app.navigation.ObbeVioSettings

class NavigateToRouteAction2(private val navController: NavController, private val routeArgs: ObbeVioRoot, val key: String, val value: String?):()->Unit{
    override fun invoke() {
        // Because the old settings entry is popped inclusively, the new settings URL replaces it
        // instead of stacking on top.
        navController.navigate(
            ObbeVioSettings.instance.settingsUrl(routeArgs, key = key, value = value),
            // Pop up to the ObbeVioSettings route, inclusive
            NavigateWithPopUpTo(routeArgs)
        )
    }
}
