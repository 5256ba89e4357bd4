package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Single-field indirector with 3 dispatch modes.
 *
 * - mode 0: ignore arg, call owner.moveFocus(FocusDirection.Down)
 * - mode 1: arg as Boolean -> stored in the state
 * - any other mode: low 32 bits of the packed arg value -> callback(Int)
 */
class DispatchLambda(private val owner: Any, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // The owner is cast according to mode, so a wrong owner fails with ClassCastException on
        // the call, not on construction. Other modes keep the low 32 bits: 0x1_0000_0005 gives 5.
        when (mode) {
            0 -> (owner as FocusManager).moveFocus(FocusDirection.Down)
            1 -> (owner as MutableState<Boolean>).value = arg as Boolean
            else -> (owner as (Int) -> Unit).invoke(((arg as W1.r_2).a and 0xffffffffL).toInt())
        }
    }
}
