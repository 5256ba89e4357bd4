package com.zendaren.android.navigation.init

import auth2.AuthRepository
import auth2.AuthState
import app.auth2.FilteredAuthFlow
import coroutines.launch
import app.account.destination.Destination
import app.auth.FirebaseAuthApi
import flows.StateFlowFactory
import flows.combine
import flows.distinctUntilChanged
import flowutils.timeout
import lifecycle.ViewModelBase
import lifecycle.viewModelScope
import app.locale.LocaleSyncJob
import app.locale.LocaleSyncer
import app.network5.ChatService
import network.ChatsState
import network.Workspace
import app.net.result.Outcome
import app.state.StateHolder

internal class NavigationViewModel(
    private val firebaseAuthManager: FirebaseAuthApi,
    private val repository: StateHolder,
    authStateProvider: AuthRepository,
    workspaceDataSource: ChatService,
    localeSyncer: LocaleSyncer,
) : ViewModelBase() {
    /**
     * Both holders start null, so a logged-in user sees MustSelectWorkspace until both are set.
     */
    private val workspaceState = StateFlowFactory.create<Destination?>(null)
    private val workspaceId = StateFlowFactory.create<Outcome<Workspace>?>(null)

    init {
        // Runs in the syncer's own scope, not viewModelScope, so clearing this ViewModel does not
        // cancel the locale sync.
        localeSyncer.scope.launch {
            LocaleSyncJob(syncer = localeSyncer)
        }
    }

    /**
     * Every upstream emission recomputes the state, and the resolve branches may call Firebase
     * again each time.
     */
    val state = combine(
        authStateProvider.getAuthStateFlow(),
        workspaceDataSource.getState(),
        FilteredAuthFlow(authState = workspaceId),
        workspaceState,
    ) { authState: AuthState, workspacesState: ChatsState?, _, deeplink: Destination? ->
        if (authState is AuthState.LoggedOut) {
            // Logged-out wins over every other input, including the chats state.
            return@combine NavigationState.MustLogIn
        }
        // A HasUser chats state sends to email verification for any auth state except logged-out.
        when (workspacesState) {
            is ChatsState.HasUser -> NavigationState.MustVerifyEmail
            else -> when (authState) {
                is AuthState.Loading -> NavigationState.Loading
                is AuthState.LoggedIn -> when {
                    // Ready only when both held values and the combined deeplink are non-null; any
                    // missing one means workspace selection.
                    workspaceState.value == null -> NavigationState.MustSelectWorkspace
                    workspaceId.value == null -> NavigationState.MustSelectWorkspace
                    deeplink == null -> NavigationState.MustSelectWorkspace
                    else -> NavigationState.Ready(deeplink = deeplink)
                }
                is AuthState.LoggedInAnonymously -> when (deeplink) {
                    is Destination.Saml -> resolveEmailState(deeplink)
                    else -> resolveAuthState(deeplink!!)
                }
                is AuthState.LoggedOut -> NavigationState.MustLogIn
            }
        }
    }
        .distinctUntilChanged()
        .timeout(
            scope = viewModelScope,
            loading = NavigationState.Loading,
        )

    /**
     * A successful sign-out continues to the destination; a failed one falls back to login.
     */
    private suspend fun resolveAuthState(destination: Destination): NavigationState =
        when (firebaseAuthManager.signOut()) {
            is Outcome.Success -> NavigationState.Ready(
                deeplink = destination,
            )
            is Outcome.Failure -> NavigationState.MustLogIn
        }

    /**
     * A successful reset call goes to Ready with an Unknown destination instead of the Saml one.
     */
    private suspend fun resolveEmailState(destination: Destination.Saml): NavigationState =
        when (firebaseAuthManager.sendPasswordReset(token = destination.token)) {
            is Outcome.Success -> NavigationState.Ready(deeplink = Destination.Unknown(""))
            is Outcome.Failure -> NavigationState.MustLogIn
        }

}
