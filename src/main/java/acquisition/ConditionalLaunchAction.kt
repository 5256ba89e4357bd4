/*
 * Calls the callback with the stored value on the Main dispatcher, but only when the holder's
 * enabled check returns true at the moment this action runs.
 */
package acquisition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConditionalLaunchAction(
    private val controller : EnabledCheckHolder,
    private val callback: (AcquisitionData)  -> Unit,
    private val value : AcquisitionData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The check is read on each invocation, so a reset by ControllerResetAction affects
        // launches that have not run yet.
        if (controller.enabledCheck.invoke()) {
            withContext(Dispatchers.Main) {
                InvokeCallbackAction(callback, value).invoke(this)
            }
        }
    }
}
