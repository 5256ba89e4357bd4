/*
 * A function object holding the view model and a callback; calling it passes both to
 * refreshAndContinue.
 */
package app.auth3


internal class NavigateUpLambda(
        private val viewModel: AuthViewModel,
        private val onNavigateUp: () -> Unit,
)
    : () -> Unit
{
    override fun invoke() = refreshAndContinue(viewModel, onNavigateUp)
}
