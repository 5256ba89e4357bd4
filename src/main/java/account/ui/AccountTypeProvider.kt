/*
 * Creates a fresh observable account type from a loaded UI state, with null when the state has no
 * data controller.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.account.model.UserDataModel

class AccountTypeProvider(
    private val source: UiState,
) : () -> MutableState<AccountType?> {
    /**
     * The cast throws unless source is UiState.Success. neverEqualPolicy makes every later write
     * notify readers, even when the value is equal.
     */
    override fun invoke(): MutableState<AccountType?> = mutableStateOf(
        value = when ((source as UiState.Success).dataController) {
            is UserDataModel.DataController.CompanyDataController -> AccountType.Company
            UserDataModel.DataController.PersonalDataController -> AccountType.Personal
            null -> null
        },
        policy = neverEqualPolicy(),
    )
}
