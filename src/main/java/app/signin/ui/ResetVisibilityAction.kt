/*
 * Hides by setting visible to false, whatever its current value.
 */
package app.signin.ui

import androidx.compose.runtime.MutableState

internal class ResetVisibilityAction(
    private val visible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        visible.value = false
    }
}
