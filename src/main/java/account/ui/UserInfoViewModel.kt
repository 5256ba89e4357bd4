/*
 * Supplies the account type screen's state as a state store that starts from a success with no
 * data controller. Each observation reads the session repository for the given refresh flag and
 * maps each user to a success carrying that user's data controller.
 */
package account.ui

import app.build.BuildType
import app.flow.dataSuccessOrThrow
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.repository.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@HiltViewModel
class UserInfoViewModel @Inject constructor(
    val userInfoDataSource: SessionRepository,
    build: BuildType
) : StateStore<UiState, StoreEvent, StoreAction>(UiState.Success(null)) {

    /**
     * Any failure becomes an Error state, which the screen shows with a retry action.
     */
    override fun onError(error: Throwable): UiState {
        return UiState.Error(error)
    }

    override fun observeState(refresh: Boolean): Flow<UiState> {
        return userInfoDataSource
            .observeState(refresh)
            .dataSuccessOrThrow()
            .map { user -> UiState.Success(user.dataController) }
    }

}
