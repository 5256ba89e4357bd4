package app.navigation2

import com.zendaren.android.navigation.init.NavRoute

object NavigateToHomeAction : (r3.Y_2) -> Unit {
    override fun invoke(navActionBuilder: r3.Y_2) {
        // The landing route is passed together with PopUpToNotInclusive as its nested setup.
        navActionBuilder.b(
            NavRoute.AuthRoute.LandingRoute.instance.route,
            PopUpToNotInclusive
        )
    }
}
