/*
 * Navigates to the Share route for this profile destination with userId appended as a query
 * parameter, so the id 42 gives the share URL followed by "?userId=42".
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Destination.ProfileDestination

internal class UserIdNavigation(
    private val destination: ProfileDestination,
    private val navController: NavController
) : (String) -> Unit {

    override operator fun invoke(userId: String) {
        navController.navigate("${Route.Share.toUrl(destination)}?userId=$userId")
    }

}
