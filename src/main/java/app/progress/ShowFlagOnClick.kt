/*
 * Parameterless callback that sets the shared boolean state to true.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2

class ShowFlagOnClick(
    private val flag: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
