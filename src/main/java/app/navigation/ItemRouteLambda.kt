package app.navigation

import androidx.navigation.NavController
import app.flows.item.SimpleObbeVioModel
import app.navigation.Route.ObbeVioIntroduction

/**
 * Item taps always open the introduction under ObbeVioRoot.instance, keyed by the item's token,
 * with null as third argument.
 */
class ItemRouteLambda(
    private val navController: NavController,
) : (SimpleObbeVioModel) -> Unit {
    override fun invoke(it: SimpleObbeVioModel) {
        navController.navigate(
            ObbeVioIntroduction.introductionUrl(
                Destination.CertificationDestination,
                it.token,
                null
            )
        )
    }
}
