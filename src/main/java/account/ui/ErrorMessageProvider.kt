/*
 * Builds a new mutable state whose initial value is the company VAT text taken from a Success UI
 * state.
 */
package account.ui

import app.account.model.UserDataModel
import app.util.NeverEqualPolicy
import app.util.createMutableState

class ErrorMessageProvider(private val fieldState: UiState) : Function0<Any?> {
    override fun invoke(): Any {
        // The cast throws if fieldState is not Success; a non-company controller or a null vat
        // yields an empty string.
        return createMutableState(
            initialValue = (fieldState as UiState.Success).dataController.let {
                (it as? UserDataModel.DataController.CompanyDataController)
                    ?.vat
                    .orEmpty()
            },
            NeverEqualPolicy
        )
    }
}
