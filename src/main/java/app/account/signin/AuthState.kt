/*
 * Sign-in screen state has three cases: initial, a loaded user with linked providers, or a held
 * error.
 */
package app.account.signin

import app.account.model.UserDataModel
import app.mvi.UiState
import auth2.AuthProvider

sealed interface AuthState : UiState {
    data object Init : AuthState
    data class Success(
        val user: UserDataModel,
        val linkedAuthProviders: List<AuthProvider>
    ) : AuthState {
        /**
         * True only if a linked provider is SAML, so an empty list gives false.
         */
        val hasLinkedProvider = linkedAuthProviders.any { it is AuthProvider.SAML }
    }

    data class Error(val error: Throwable) : AuthState
}
