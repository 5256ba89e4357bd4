/*
 * Navigates to a destination's route with NavigateToScreen options: single top, restored state,
 * and everything up to the start destination popped.
 */
package app.compose

import app.navigation.Destination
import androidx.navigation.NavHostController

internal class ScreenNavigator(
  private val navController: NavHostController,
) : (Destination) -> Unit {

  override fun invoke(screen: Destination) =
    navController.navigate(
      route = screen.route,
      builder = NavigateToScreen(navController)
    )


}
