package app.auth3

/**
 * Deletes the account through the view model's firebaseAuthManager, suspending until that returns.
 */
suspend fun verifyStatusCollector(viewModel: AuthViewModel) {
    viewModel.firebaseAuthManager.deleteAccount()
}
