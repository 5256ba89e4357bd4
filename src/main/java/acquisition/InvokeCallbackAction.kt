/*
 * Binds a callback to one fixed value so the pair can run as a suspend action taking a scope.
 */
package acquisition

import kotlinx.coroutines.CoroutineScope

class InvokeCallbackAction(
    private val callback: (AcquisitionData) -> Unit,
    private val value: AcquisitionData
) :suspend  (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(value)
    }
}
