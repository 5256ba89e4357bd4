/*
 * A singleton that returns a new mutableStateOf(false) each time it is called, which makes it
 * usable as a remember initializer.
 */
package app.auth3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
