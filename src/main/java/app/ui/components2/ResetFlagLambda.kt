/*
 * Callback that sets the shared enabled flag to false.
 */
package app.ui.components2

class ResetFlagLambda(
    val enabledState: androidx.compose.runtime.MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        enabledState.value = false
    }
}
