package app.auth3

import app.navigation2.DelegatingAction

/**
 * Each call runs navigateUp with the stored view model and delegate.
 */
internal class NavigateUpLambda(
        private val viewModel: EmailVerificationViewModel,
        private val onNavigateUp: DelegatingAction,
)
    : () -> Unit
{
    override fun invoke() = navigateUp(viewModel, onNavigateUp)
}
