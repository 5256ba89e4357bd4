/*
 * Click callback that writes its fixed AccountType into the shared selection state.
 */
package account.ui

import androidx.compose.runtime.MutableState

class SelectAccountTypeLambda(private val type: AccountType, private val selected: MutableState<AccountType>) : () -> Unit {
    override fun invoke() {
        selected.value = type
    }
}
