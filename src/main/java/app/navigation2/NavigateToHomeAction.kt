/*
 * Navigation options that pop the back stack down to the landing route. The landing entry itself
 * stays because the pop is not inclusive.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder
import com.zendaren.android.navigation.init.NavRoute

object NavigateToHomeAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(navActionBuilder: NavOptionsBuilder) {
        navActionBuilder.popUpTo(
            NavRoute.AuthRoute.LandingRoute.instance.route,
            PopUpToNotInclusive
        )
    }
}
