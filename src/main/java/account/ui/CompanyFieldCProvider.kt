package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.account.model.UserDataModel

/**
 * Seeds from the company email; a non-company or null controller gives "". The cast requires an
 * AccountStateWrapper.
 */
class CompanyFieldCProvider(
    private val source: AccountStateHolder,
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf(
            value = ((source as AccountStateHolder.AccountStateWrapper).dataController as? UserDataModel.DataController.CompanyDataController)?.email
                ?: "",
            policy = neverEqualPolicy(),
        )
}
