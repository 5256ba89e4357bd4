/*
 * Parameterless callback that resets the shared boolean state to false.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2

class ResetFlagAction(
    private val flag: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
