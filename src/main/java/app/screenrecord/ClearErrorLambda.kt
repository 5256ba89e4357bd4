/*
 * Sets the shared error state back to null, leaving no pending error.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState

class ClearErrorLambda(private val errorState: MutableState<Throwable?>) : () -> Unit {
    override fun invoke() {
        errorState.value = null
    }
}
