/*
 * Holds a Boolean state and sets it to false each time it is invoked.
 */
package app.credits.ui

import androidx.compose.runtime.MutableState as MutableState2

class ResetBooleanLambda(
    val state: MutableState2<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
