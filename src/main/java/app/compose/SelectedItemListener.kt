/*
 * On each destination change, stores as the selected item the start destination that
 * NavHostContent finds for it.
 */
package app.compose

import android.os.Bundle
import app.navigation.Destination
import app.navigation.NavHostContent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal class SelectedItemListener(
    private val selectedItem: MutableState<Destination?>,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        navController: NavController,
        navDestination: NavDestination,
        arguments: Bundle?
    ) {
        // A null result leaves the previous selection unchanged.
        NavHostContent.findStartDestination(navDestination)
            ?.let {
                selectedItem.value = it
            }
    }

}
