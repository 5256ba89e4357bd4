package app.navigation

import androidx.navigation.NavController

/**
 * Unlike the sibling actions, draftId is non-null here and the caller must supply it.
 */
class NavigateToGroupAction(
    private val navigator: NavController,
    private val route: Destination.ObbeVioRoot,
    private val obbeVioId: String,
    private val draftId: String
) : Function0<Unit> {
    override fun invoke() {
        val url =
            Route.ObbeVioSettingsVideoSignature.instance.videoSignatureUrl(this.route, this.obbeVioId, this.draftId)
        this.navigator.navigate(url)
    }
}
