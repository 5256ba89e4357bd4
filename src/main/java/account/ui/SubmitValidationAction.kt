/*
 * Turns the chosen account type and the form's text states into a data controller for onResult. A
 * personal choice is reported at once without checking any field. A company choice is reported
 * only if all five validators pass. With no type chosen, nothing happens.
 */
package account.ui

import androidx.compose.runtime.MutableState
import app.account.model.UserDataModel

/**
 * Submit handler. For a company account it reports a company controller built from the five string
 * states; constructor order maps name, B, C, D, E to companyName, address, email, phoneNumber,
 * vat.
 */
class SubmitValidationAction(
    private val onResult: (UserDataModel.DataController) -> Unit,
    private val personalValid: () -> Boolean,
    private val companyValid: () -> Boolean,
    private val thirdValid: () -> Boolean,
    private val fourthValid: () -> Boolean,
    private val fifthValid: () -> Boolean,
    private val accountTypeState: MutableState<AccountType?>,
    private val nameState: MutableState<String>,
    private val fieldBState: MutableState<String>,
    private val fieldCState: MutableState<String>,
    private val fieldDState: MutableState<String>,
    private val fieldEState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The states are read when the action is invoked, so the result reflects the field values
        // at submit time.
        when (accountTypeState.value) {
            AccountType.Personal -> {
                onResult(UserDataModel.DataController.PersonalDataController)
            }

            AccountType.Company -> {
                // listOf evaluates every validator before all is applied, so each one runs even
                // after an earlier one fails. For example, if the second returns false, the other
                // four still run and allValid is false.
                val allValid = listOf(
                    personalValid(),
                    companyValid(),
                    thirdValid(),
                    fourthValid(),
                    fifthValid(),
                ).all { it }
                // When any check fails, the action stops here and onResult is never called.
                if (!allValid) return
                onResult(
                    UserDataModel.DataController.CompanyDataController(
                        companyName = nameState.value,
                        address = fieldBState.value,
                        email = fieldCState.value,
                        phoneNumber = fieldDState.value,
                        vat = fieldEState.value,
                    )
                )
            }

            else -> Unit
        }
    }
}
