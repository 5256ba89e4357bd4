package app.navigation

/**
 * Function reference to navigateUp on the navigation controller, used by FilePreviewRoute.
 */
class NavigateUpCallback(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function0<Unit> {
    /**
     * navigateUp's Boolean is discarded so the reference can serve as a Unit callback.
     */
    override fun invoke() {
        (receiver as androidx.navigation.NavController).navigateUp()
    }
}
