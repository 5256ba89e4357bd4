/*
 * Callback that sets the given boolean Compose state to false each time it is invoked.
 */
package app.certification3

import androidx.compose.runtime.MutableState

class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        flag.value = false
    }
}
