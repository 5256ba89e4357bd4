package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Pops up to and including the ObbeVioSettings entry for routeArgs.
 */
class NavigateWithPopUpTo(val routeArgs: Destination.CertificationDestination): (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Route.ObbeVioSettings.toUrl(routeArgs), PopUpToInclusive2)
    }
}
