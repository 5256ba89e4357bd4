/*
 * Hands the acquisition data currently held in the state to the owner's callback.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.form.DocumentDownloadAcquisitionData

fun deliverCurrentData(
    owner: ItemsOwner,
    dataState: MutableState<DocumentDownloadAcquisitionData>
) {
    owner.invoke(dataState.value)
}
