/*
 * Click callback that sets the flag to true when enabled is true, and otherwise calls onClick
 * without touching the flag.
 */
package app.certification3

import androidx.compose.runtime.MutableState

class ConditionalSetTrue(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val flag: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (enabled) {
            flag.value = true
        } else {
            onClick()
        }
    }
}
