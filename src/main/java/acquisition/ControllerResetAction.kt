/*
 * Replaces the holder's enabled check with AlwaysTrueProvider, so conditional launches pass until
 * the check is replaced again.
 */
package acquisition

import kotlinx.coroutines.CoroutineScope

class ControllerResetAction(private val controller : EnabledCheckHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.setEnabledCheck(AlwaysTrueProvider)
    }
}
