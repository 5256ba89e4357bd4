/*
 * Sets the held boolean state to true on each call.
 */
package app.formscreen

import androidx.compose.runtime.MutableState as z0_2
import kotlin.Unit

class SetTrueAction(val state: z0_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = true
    }
}
