/*
 * Callback that sets the shared boolean state to false when invoked.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2

class ClearFlagAction(
    private val flag: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
