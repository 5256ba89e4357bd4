/*
 * A function object whose call starts the verification check for the view model it holds.
 */
package app.auth3

internal class ResendReference(
        private val viewModel: AuthViewModel,
) : () -> Unit
{
    override fun invoke() = launchVerificationCheck(viewModel)
}
