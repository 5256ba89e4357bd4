package app.navigation

import androidx.navigation.NavController

/**
 * Function reference to navigateUp on the navigation controller, used by the search screen.
 */
class NavigateUpReference4(private val navController: NavController) : Function0<Unit> {
    /**
     * Drops navigateUp's Boolean result so the reference fits a callback that returns Unit.
     */
    override fun invoke() {
        navController.navigateUp()
    }
}
