/*
 * Function object that sets the given Compose boolean state to true when invoked.
 */
package app.audio.recorder

import androidx.compose.runtime.MutableState

class SetTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
