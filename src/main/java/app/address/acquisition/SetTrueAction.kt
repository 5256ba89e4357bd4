/*
 * A no-argument action that sets the stored Boolean state to true; repeat calls change nothing.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
