package com.zendaren.android.navigation.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthRepository
import app.auth2.AuthDestination
import app.auth2.FilteredAuthFlow
import app.account.destination.Destination
import app.auth.FirebaseAuthApi
import app.locale.LocaleSyncJob
import app.locale.LocaleSyncer
import app.network5.ChatService
import app.net.result.Outcome
import app.state.StateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class NavigationViewModel(
    private val firebaseAuthManager: FirebaseAuthApi,
    val deeplinkParser: StateHolder,
    authStateProvider: AuthRepository,
    workspaceDataSource: ChatService,
    localeSyncer: LocaleSyncer,
) : ViewModel() {
    /**
     * Both holders start null: the state stays Loading until InitActivity has set the auth
     * request, and nothing resolves until it has set the destination.
     */
    val destination = MutableStateFlow<Destination?>(null)
    val authDestination = MutableStateFlow<AuthDestination?>(null)

    init {
        // Runs in the syncer's own scope, not viewModelScope, so clearing this ViewModel does not
        // cancel the locale sync.
        localeSyncer.scope.launch {
            LocaleSyncJob(owner = localeSyncer).run()
        }
    }

    /**
     * Every upstream emission recomputes the state through InitStateResolver, and the resolve
     * branches may call Firebase again each time. An auth state not yet known (null) is Loading.
     */
    val state = combine(
        authStateProvider.state,
        workspaceDataSource.getState(),
        FilteredAuthFlow(source = destination),
        authDestination,
    ) { authState, currentWorkspace, deeplink, authRequest ->
        if (authState == null) {
            NavigationState.Loading
        } else {
            InitStateResolver(this)(authState, currentWorkspace, deeplink, authRequest)
        }
    }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = NavigationState.Loading,
        )

    /**
     * A successful sign-out continues to the destination; a failed one falls back to login.
     */
    internal suspend fun resolveAuthState(destination: Destination): NavigationState =
        when (firebaseAuthManager.signOut()) {
            is Outcome.Success -> NavigationState.Ready(
                deeplink = destination,
            )
            is Outcome.Failure -> NavigationState.MustLogIn
        }

    /**
     * A successful reset call goes to Ready with an Unknown destination instead of the SAML one.
     */
    internal suspend fun resolveEmailState(destination: Destination.SAML): NavigationState =
        when (firebaseAuthManager.sendPasswordReset(email = destination.token)) {
            is Outcome.Success -> NavigationState.Ready(deeplink = Destination.Unknown(""))
            is Outcome.Failure -> NavigationState.MustLogIn
        }

}
