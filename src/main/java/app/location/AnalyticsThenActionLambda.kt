/*
 * Click callback that first records the not-now answer to the GPS prompt, then runs the confirm
 * handler.
 */
package app.location

import fenlelia.FlowAction
import fenlelia.FlowHandler
import app.navigation.DeepLinkHandler

internal class AnalyticsThenActionLambda(
    private val analytics: FlowHandler,
    private val onConfirm: DeepLinkHandler,
) : () -> Unit {
    override fun invoke() {
        analytics.dispatchDefaultEvent(FlowAction.GpsAnswerNotNow)
        onConfirm()
    }
}
