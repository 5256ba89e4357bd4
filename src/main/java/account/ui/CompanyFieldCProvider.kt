/*
 * Seeds a fresh editable text state with the company email taken from a loaded UI state.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.account.model.UserDataModel

class CompanyFieldCProvider(
    private val source: UiState,
) : () -> MutableState<String> {
    /**
     * Throws unless source is UiState.Success. Any controller that is not a company one yields "".
     */
    override fun invoke(): MutableState<String> =
        mutableStateOf(
            value = ((source as UiState.Success).dataController as? UserDataModel.DataController.CompanyDataController)?.email
                ?: "",
            policy = neverEqualPolicy(),
        )
}
