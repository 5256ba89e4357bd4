/*
 * Stateless factory for a fresh MutableState holding false, used as a saveable initializer.
 */
package app.promo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
