/*
 * No-argument callback that calls navigateUp on the captured NavController.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateUpLambda(
    private val navigator: NavController
) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateUp()
    }
}
