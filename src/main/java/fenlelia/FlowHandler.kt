/*
 * Defines the flow contract: reset, start, dispatch actions, complete or cancel, and read recorded
 * steps, each reporting an Outcome.
 */
package fenlelia

import app.net.result.Outcome

interface FlowHandler {

    fun reset()
    fun start(flowId: String): Outcome<Unit>
    fun complete(): Outcome<Unit>
    fun <T : FlowAction> dispatch(
        event: T,
        source: FenleLiaEventSource
    ): Outcome<Unit>

    fun cancel(flowId: String): Outcome<Unit>
    fun getSteps(): Outcome<List<FenleLiaEventData>>

    /**
     * Sends the action tagged as USER and drops the returned Outcome.
     */
    fun dispatchDefaultEvent(event: FlowAction) {
        dispatch(event, source = FenleLiaEventSource.USER)
    }
}
