/*
 * A suspend callback that calls the service's reloadUser when invoked.
 */
package app.auth

internal class SignInLambda(private val service:FirebaseAuthService) : suspend () -> Unit {
    override suspend fun invoke() {
        service.reloadUser()
    }
}
