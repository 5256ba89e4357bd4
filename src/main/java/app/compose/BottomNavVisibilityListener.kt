/*
 * Rewrites the bottom bar's visibility state on every navigation destination change, deciding from
 * the destination's route.
 */
package app.compose

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal class BottomNavVisibilityListener(
    private val showBottomNavBar: MutableState<Boolean>,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        navController: NavController,
        navDestination: NavDestination,
        arguments: Bundle?
    ) {
        showBottomNavBar.value = navDestination.route
            ?.split("/")
            ?.let {
                // True only when all slash-separated segments are identical and the last one is
                // not login. For example, "home" gives true, "home/detail" gives false and "a/a"
                // gives true.
                it.distinct().size == 1
                        && it.last() != "login"
            } // Hidden on nested routes and on login
            ?: true // Shown when the destination has no route
    }

}
