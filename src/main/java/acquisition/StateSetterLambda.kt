/*
 * Callback that writes each FileAcquisitionData it receives into the MutableState, replacing the
 * previous value.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.files3.FileAcquisitionData

internal class StateSetterLambda(
    private val stateHolder: MutableState<FileAcquisitionData>
) : (FileAcquisitionData) -> Unit {
    override fun invoke(it: FileAcquisitionData) { stateHolder.value = it }
}
