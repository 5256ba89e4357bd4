/*
 * Each call returns a separate Boolean state set to false, whose writes always notify readers
 * under neverEqualPolicy.
 */
package account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

object FallbackFalseProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(
        value = false,
        policy = neverEqualPolicy(),
    )
}
