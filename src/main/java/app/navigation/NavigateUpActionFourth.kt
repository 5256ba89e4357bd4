/*
 * Wraps navigateUp on a NavController as a no-argument function.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateUpActionFourth(private val receiver:NavController):()->Unit{
    override fun invoke() {
        receiver.navigateUp()
    }
}
