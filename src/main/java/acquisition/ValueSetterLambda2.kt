/*
 * Callback that stores each ScreenRecordingAcquisitionData it gets into the MutableState,
 * replacing the old value, so Compose readers of that state see the new value.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.screenrecord.ScreenRecordingAcquisitionData

internal class ValueSetterLambda2(
    private val stateHolder: MutableState<ScreenRecordingAcquisitionData>
) : (ScreenRecordingAcquisitionData) -> Unit {
    override fun invoke(it: ScreenRecordingAcquisitionData) { stateHolder.value = it }
}
