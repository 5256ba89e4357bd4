package account.ui

import app.build.BuildType
import app.flow.dataSuccessOrThrow
import app.mvi.StateStore
import app.mvi.StoreState
import app.repository.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@HiltViewModel
class UserInfoViewModel @Inject constructor(
    private val userInfoDataSource: SessionRepository,
    build: BuildType
) : StateStore(defaultState = UiState.Success(null)) {

    override fun errorState(error: Throwable): StoreState {
        return UiState.Error(error)
    }

    /**
     * Only the user's dataController is exposed, and forceRefresh is passed through to the
     * repository.
     */
    override fun load(forceRefresh: Boolean): Flow<UiState> {
        return userInfoDataSource
            .userInfo(forceRefresh)
            .dataSuccessOrThrow()
            .map { user -> UiState.Success(user.dataController) }
    }

}
