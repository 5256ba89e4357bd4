/*
 * Callback that flips the shared boolean state between true and false.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2

class ToggleFlagAction(
    private val flag: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}
