package app.obbeVio

import app.compose.NavigateOnClickLambda

private class ExploreClickHandler(
    private val owner: ObbeVioListViewModel,
    private val onExplore: NavigateOnClickLambda,
)

 : () -> Unit {
    override fun invoke() {
        // Logged with the current load state before navigating, so it is recorded even if
        // onExplore throws.
        owner.analytics.track("explore", owner.loadState)
        onExplore()
    }
}
