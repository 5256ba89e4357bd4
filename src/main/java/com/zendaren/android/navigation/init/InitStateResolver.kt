/*
 * Turns the auth state, current workspace, destination and auth destination into one
 * NavigationState. For signed-out and anonymous users, SAML destinations go to the coordinator's
 * email resolution and sensitive destinations require login. A logged-in user must pass email
 * verification and then have a workspace before reaching Ready.
 */
package com.zendaren.android.navigation.init

import auth2.AuthProvider
import auth2.AuthState
import app.auth2.AuthDestination
import app.account.destination.Destination
import app.workspace.WorkspaceModel

internal class InitStateResolver(
    private val coordinator: NavigationViewModel,
) {

    suspend operator fun invoke(
        loginEvent: AuthState,
        currentWorkspace: WorkspaceModel?,
        session: Destination,
        authDestination: AuthDestination?,
    ): NavigationState {
        // A null auth destination returns Loading before any other input is looked at.
        if (authDestination == null) {
            return NavigationState.Loading
        }

        val isSensitiveSession = session.isSensitive

        return when (loginEvent) {
            // Unauthenticated and anonymous users differ only in the non-sensitive, non-SAML case:
            // the coordinator resolves the former, while the latter goes straight to Ready.
            AuthState.Unauthenticated -> when (session) {
                is Destination.SAML -> coordinator.resolveEmailState(session)
                else -> when {
                    isSensitiveSession -> NavigationState.MustLogIn
                    else -> coordinator.resolveAuthState(session)
                }
            }

            is AuthState.LoggedInAnonymously -> {
                when (session) {
                    is Destination.SAML -> coordinator.resolveEmailState(session)
                    else -> when {
                        isSensitiveSession -> NavigationState.MustLogIn
                        else -> NavigationState.Ready(session)
                    }
                }
            }

            is AuthState.LoggedIn -> {
                // hasProviders is true only when no provider is SAML, so a SAML sign-in skips the
                // email verification check.
                val hasProviders = !loginEvent.providers.any {
                    it is AuthProvider.SAML
                }
                val emailVerified = loginEvent.user.isEmailVerified

                // Verification is checked before the workspace, so an unverified non-SAML user
                // with no workspace gets MustVerifyEmail.
                when {
                    hasProviders && !emailVerified -> NavigationState.MustVerifyEmail
                    currentWorkspace == null -> NavigationState.MustSelectWorkspace
                    else -> NavigationState.Ready(session)
                }
            }
        }
    }

}
