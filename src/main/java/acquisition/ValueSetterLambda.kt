/*
 * Callback that stores each VideoAcquisitionData it gets into the MutableState, so Compose readers
 * of that state see the new value.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.progress.VideoAcquisitionData

internal class ValueSetterLambda(
    private val stateHolder: MutableState<VideoAcquisitionData>
) : (VideoAcquisitionData) -> Unit {
    override fun invoke(it: VideoAcquisitionData) {
        stateHolder.value = it
    }
}
