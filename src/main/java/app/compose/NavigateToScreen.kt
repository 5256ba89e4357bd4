package app.compose

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateToScreen(
  private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
  /**
   * Popping up to the start destination inclusively clears the whole back stack, so the chosen
   * route becomes its only entry.
   */
  override fun invoke(navigate: NavOptionsBuilder) {
    navigate.launchSingleTop = true // Avoid multiple copies of the same destination
    navigate.restoreState = true // Restore saved state when navigating

    // Pop up to the start destination and inclusive
    navigate.popUpTo(navController.graph.findStartDestination().id, PopUpToInclusive2)
  }
}
