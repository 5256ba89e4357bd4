/*
 * Supplies a new Boolean state starting at false on each call; neverEqualPolicy makes every write
 * notify readers.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

object DefaultFalseProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(
        value = false,
        policy = neverEqualPolicy(),
    )
}
