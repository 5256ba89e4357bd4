package app.navigation

/**
 * Function reference to navigateUp on the navigation controller, used by PathPickerRoute.
 */
class NavigateUpCallbackB(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function0<Unit> {
    /**
     * The result of navigateUp is thrown away so the reference matches a Unit-returning callback.
     */
    override fun invoke() {
        (receiver as androidx.navigation.NavController).navigateUp()
    }
}
