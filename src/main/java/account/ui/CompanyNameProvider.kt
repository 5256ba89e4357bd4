/*
 * Seeds a fresh editable text state with the company controller's address field taken from a
 * loaded UI state.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.account.model.UserDataModel

class CompanyNameProvider(
    private val source: UiState,
) : () -> MutableState<String> {
    /**
     * Throws unless source is UiState.Success. With no company controller the state starts as an
     * empty string.
     */
    override fun invoke(): MutableState<String> =
        mutableStateOf(
            value = ((source as UiState.Success).dataController as? UserDataModel.DataController.CompanyDataController)?.address
                ?: "",
            policy = neverEqualPolicy(),
        )
}
