/*
 * Implements FlowHandler with no state: reset has no effect, start, complete and cancel succeed,
 * and getSteps returns an empty list.
 */
package fenlelia

import app.net.result.Outcome

class NoOpFlowHandler : FlowHandler {
    override fun reset() {}
    override fun start(flowId: String) = Outcome.Success(Unit)
    override fun complete() = Outcome.Success(Unit)
    override fun <T : FlowAction> dispatch(
        event: T,
        source: FenleLiaEventSource
    ) =
        Outcome.Failure(Throwable())

    override fun cancel(flowId: String) = Outcome.Success(Unit)
    override fun getSteps(): Outcome<List<FenleLiaEventData>> = Outcome.Success(emptyList())
}
