package app.address.acquisition

/** Composable lambda: invokes [action]. */
internal class InvokeAction(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Forwards only; any exception from action reaches the caller.
     */
    override fun invoke() { action() }
}
