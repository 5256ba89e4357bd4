/*
 * Shows the tab bar, wired to ScreenNavigator, only when both expanded flags are true or
 * shouldShowNavigationBar returns true; otherwise the bottom bar slot stays empty.
 */
package app.compose

import app.navigation.Destination
import app.colors.isInspectionEnabled as shouldShowNavigationBar
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
internal fun SheetContent(
  expanded: Boolean,
  items: List<NavScreenItem>,
  expandedState: MutableState<Boolean>,
  selectedScreen: MutableState<Destination>,
  navController: NavHostController
) {
  // Example: expanded true with expandedState false shows nothing unless shouldShowNavigationBar
  // returns true.
  if ((expanded && expandedState.value) || shouldShowNavigationBar()) {
    val callback = ScreenNavigator(navController)
    OptionsList(modifier = Modifier.fillMaxWidth(), options = items, selectedScreen = selectedScreen.value, alter = callback)
  }
}
