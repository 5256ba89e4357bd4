/*
 * Derives signed-in, user id and display-name streams from the repository's auth state.
 * AuthStateFlow filters that state, and the three derived flows each wrap it, so every collector
 * starts its own collection of the repository flow. Nothing is cached, and a value arrives only
 * when the source emits a LoggedIn state.
 */
package app.auth3

import app.auth.FirebaseAuthApi
import auth2.AuthRepository
import auth2.AuthState
import auth2.AuthProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import androidx.lifecycle.ViewModel as ViewModelBase
import app.coroutine.SuspendAction

class AuthViewModel(
    val firebaseAuthManager: FirebaseAuthApi,
    val signOutAction: SuspendAction,
    val logger: Logger2,
    authStateProvider: AuthRepository,
) : ViewModelBase() {
    private val authStateFlow = AuthStateFlow(authStateProvider.state)

    val signedInFlow: SignedInFlow = SignedInFlow(authStateFlow)
    val userIdFlow: UserIdFlow = UserIdFlow(authStateFlow)
    val displayNameFlow: DisplayNameFlow = DisplayNameFlow(authStateFlow)

    /**
     * Passes on only LoggedIn states, so nulls and other states emit nothing and the derived flows
     * stay silent while no user is signed in.
     */
    class AuthStateFlow(private val source: Flow<AuthState?>) : Flow<AuthState.LoggedIn> {
        override suspend fun collect(collector: FlowCollector<AuthState.LoggedIn>) {
            source.collect { state ->
                if (state is AuthState.LoggedIn) {
                    collector.emit(state)
                }
            }
        }
    }

    class SignedInFlow(private val source: AuthStateFlow) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { state ->
                // Unverified users still count when signed in through a SAML provider
                collector.emit(
                    when {
                        // Example: an unverified user with a SAML provider in the list emits true,
                        // and an unverified user with no SAML provider emits false.
                        state.user.isEmailVerified -> true
                        else -> state.providers.any { it is AuthProvider.SAML }
                    }
                )
            }
        }
    }

    class UserIdFlow(private val source: AuthStateFlow) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect { state ->
                collector.emit(state.user.id)
            }
        }
    }

    class DisplayNameFlow(private val source: AuthStateFlow) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            // A missing email still emits, as an empty string, instead of skipping the value.
            source.collect { state ->
                collector.emit(state.user.email ?: "")
            }
        }
    }
}
