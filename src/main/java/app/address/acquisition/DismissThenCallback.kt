package app.address.acquisition

/** Composable lambda: calls n(false) on [sheet], then runs [onDismiss]. */
internal class DismissThenCallback(
    private val sheet: h1.l_2,
    private val onDismiss: LaunchLocationFetch
) : () -> Unit {
    override fun invoke() {
        // n(false) runs first; if it throws, onDismiss never runs.
        sheet.n(false)
        onDismiss.invoke()
    }
}
