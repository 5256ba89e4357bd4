/*
 * Keeps one email and password and, when invoked, signs in through the view model's user info data
 * source.
 */
package app.account.signin

class CredentialSignInLambda(
    private val viewModel: SignInViewModel,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        viewModel.userInfoDataSource.signInWithEmail(email = email, password = password)
    }
}
