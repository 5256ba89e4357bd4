/*
 * Records a "mail" provider sign-in through the shared analytics action, then runs the completion
 * callback.
 */
package app.login2

internal class MailSignInClick(
    private val providerAction: ProviderSignInAction,
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        providerAction("mail")
        onComplete()
    }
}
