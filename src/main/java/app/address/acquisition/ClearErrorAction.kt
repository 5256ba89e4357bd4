package app.address.acquisition

import androidx.compose.runtime.MutableState

/** Composable lambda: clears [error], then runs [onDismiss]. */
internal class ClearErrorAction(
    private val onDismiss: LaunchLocationFetch,
    private val error: MutableState<Throwable?>
) : () -> Unit {
    override fun invoke() {
        // Error is cleared before onDismiss runs, and stays cleared if onDismiss throws.
        error.value = null
        onDismiss.invoke()
    }
}
