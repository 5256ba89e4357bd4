/*
 * A click callback that logs an explore analytics event with the view model's load state, then
 * navigates.
 */
package app.obbeVio

import app.compose.NavigateOnClickLambda

internal class ExploreClickHandler(
    private val owner: ObbeVioListViewModel,
    private val onExplore: NavigateOnClickLambda,
)

 : () -> Unit {
    override fun invoke() {
        owner.analytics.identify("explore", owner.loadState)
        onExplore()
    }
}
