/*
 * Holds a view model and a navigate-up callback, and each call hands both to refreshAndContinue.
 */
package app.auth3


internal class NavigateUpReference(
        private val viewModel: AuthViewModel,
        private val onNavigateUp: () -> Unit,
)
    : () -> Unit
{
    override fun invoke() = refreshAndContinue(viewModel, onNavigateUp)
}
