/*
 * Nav options for moving to a destination: single top, no state restore, and the back stack popped
 * up to destinationId inclusive.
 */
package app.compose

import androidx.navigation.NavOptionsBuilder

internal class NavigateToDestination(
    private val destinationId: Int,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.apply {
            launchSingleTop = true
            restoreState = false
            popUpTo(destinationId, PopUpToInclusive)
        }
    }

}
