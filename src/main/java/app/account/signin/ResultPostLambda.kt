/*
 * Reloads the user and sends the view model a logged-out state.
 */
package app.account.signin

import app.net.result.Outcome

class ResultPostLambda(
    private val viewModel: SignInViewModel,
) {
    suspend operator fun invoke() {
        // Failure becomes LoggedOutError with its error, and success becomes LoggedOut.
        when (val result = viewModel.firebaseAuthManager.reloadUser()) {
            is Outcome.Failure -> LoginState.LoggedOutError(error = result.error)
            is Outcome.Success<*> -> LoginState.LoggedOut
        }.also {
            viewModel.sendEvent(it)
        }
    }
}
