/*
 * A singleton that builds a new MutableState holding false on every call, just as
 * FalseStateInitializer does.
 */
package app.auth3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateSupplier : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
