/*
 * Identifies the given provider name under the login screen in analytics, for use by the provider
 * click handlers.
 */
package app.login2

import analytics.Analytics
import analytics.Screen

internal class ProviderSignInAction(private val repository: Analytics) : (String) -> Unit {
    override fun invoke(providerName: String) {
        repository.identify(providerName, Screen.Login)
    }
}
