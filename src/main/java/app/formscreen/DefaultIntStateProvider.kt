/*
 * Creates a new mutable int state starting at 2, the camera type's initial value.
 */
package app.formscreen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object DefaultIntStateProvider : () -> MutableIntState {
    override fun invoke() = mutableIntStateOf(2)
}
