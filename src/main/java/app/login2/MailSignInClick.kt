package app.login2

import app.navigation2.NavigateToLoginAction

internal class MailSignInClick(
    private val providerAction: ProviderSignInAction,
    private val onComplete: NavigateToLoginAction,
) : () -> Unit {
    override fun invoke() {
        // Logged before onComplete runs, so a failing onComplete still leaves the event recorded.
        providerAction("mail")
        onComplete()
    }
}
