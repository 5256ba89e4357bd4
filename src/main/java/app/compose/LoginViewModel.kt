/*
 * Exposes two boolean states, each mapped from a repository flow and shared in the view model's
 * scope with an initial value.
 */
package app.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.BuildType
import app.network5.ChatService
import app.flow.shareResult
import app.workspace.WorkspaceModel
import auth2.AuthRepository
import auth2.AuthState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class LoginViewModel(
    workspaceRepository: ChatService,
    private val repository: BuildType,
    authState: AuthRepository,
) : ViewModel() {

    /**
     * True for a custom workspace, or for any workspace when the build is not official; false is
     * passed as the initial value.
     */
    val hidesHomeState: StateFlow<Boolean> =
        workspaceRepository.getState()
            .map { it is WorkspaceModel.Custom || !repository.isOfficial }
            .shareResult(
                viewModelScope,
                false,
            )

    /**
     * Seeded with the current auth state, so the first value already reflects login status.
     */
    val isLoggedInState: StateFlow<Boolean> =
        authState.state
            .map { it is AuthState.LoggedIn }
            .shareResult(
                viewModelScope,
                authState.currentState is AuthState.LoggedIn,
            )

}
