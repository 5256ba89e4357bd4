package app.report

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to false.
 * @param visibleState The flag to clear.
 */
class ClearFlagAction(
    private val visibleState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Writing the MutableState makes Compose recompose whatever reads this flag.
        visibleState.value = false
    }
}
