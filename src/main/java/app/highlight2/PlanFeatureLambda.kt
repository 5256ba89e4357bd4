/*
 * Re-invokes HighlightedFeature with the stored feature, click adapter and result handler. The
 * call always passes ChangedFlags.update(1), whatever changed values it was constructed or invoked
 * with.
 */
package app.highlight2

import app.navigation.NavigateUpAdapter
import app.navigation.ResendOnErrorHandler
import runtime.ChangedFlags
import app.util.Composer

class PlanFeatureLambda(
    val feature: PlanFeature,
    val onClick: NavigateUpAdapter,
    val onResult: ResendOnErrorHandler,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        HighlightedFeatureScreens.HighlightedFeature(
            feature,
            onClick,
            onResult,
            composer,
            ChangedFlags.update(1)
        )

    }
}
