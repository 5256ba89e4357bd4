/*
 * Sets the shared recording flag back to false when invoked.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState

class ResetRecordingFlagLambda(private val recordingFlag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        recordingFlag.value = false
    }
}
