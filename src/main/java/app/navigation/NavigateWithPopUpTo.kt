package app.navigation

import androidx.navigation.NavOptionsBuilder
import app.link.ObbeVioRoot
import app.navigation.ObbeVioSettings

/**
 * Pops up to and including the ObbeVioSettings entry for routeArgs.
 */
class NavigateWithPopUpTo(val routeArgs: ObbeVioRoot): (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(ObbeVioSettings.instance.toUrl(routeArgs), PopUpToInclusive2)
    }
}
