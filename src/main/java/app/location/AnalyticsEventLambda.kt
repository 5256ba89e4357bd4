/*
 * Suspending callback that ignores its scope and only sends the GPS request event to analytics.
 */
package app.location

import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.CoroutineScope

class AnalyticsEventLambda(
    private val analytics: FlowHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        analytics.dispatchDefaultEvent(FlowAction.GpsRequest)
    }
}
