/*
 * Screen states: Success may hold a null DataController, while Error carries the failure's
 * Throwable.
 */
package account.ui

import app.account.model.UserDataModel.DataController

sealed interface UiState : app.mvi.UiState {
    data class Success(val dataController: DataController?) : UiState

    data class Error(val error: Throwable) : UiState
}
