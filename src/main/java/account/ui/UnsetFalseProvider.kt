/*
 * Returns a new false Boolean state on every call; neverEqualPolicy means each assignment notifies
 * readers.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

object UnsetFalseProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(
        value = false,
        policy = neverEqualPolicy(),
    )
}
