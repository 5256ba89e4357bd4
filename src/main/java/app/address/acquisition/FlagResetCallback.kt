package app.address.acquisition

import androidx.compose.runtime.MutableState

/** Resets a boolean state to false once the job it is attached to completes. */
internal class FlagResetCallback(
    private val state: MutableState<Boolean>,
) : (Throwable?) -> Unit {
    /**
     * Runs whether the job completed, failed or was cancelled; the error is ignored.
     */
    override fun invoke(error: Throwable?) {
        state.value = false
    }
}
