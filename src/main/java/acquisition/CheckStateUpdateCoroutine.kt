/*
 * Suspendable step that makes the holder's enabled check depend on the file acquisition state.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.files3.FileAcquisitionData
import kotlinx.coroutines.CoroutineScope

internal class CheckStateUpdateCoroutine(
    private val target: EnabledCheckHolder,
    private val stateHolder: MutableState<FileAcquisitionData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The new check reads stateHolder.value on each call, so later state changes change its
        // answer.
        target.enabledCheck = ItemsSkippableCheck(stateHolder)
    }
}
