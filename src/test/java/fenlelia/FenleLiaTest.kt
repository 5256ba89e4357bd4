/*
 * Checks FenleLia, the flow event log, under Robolectric with a real NtpTimeProvider. Events are
 * kept only while a flow is started, and complete drops them. A log built again and started on an
 * unfinished flow reads that flow's stored events back.
 */
package fenlelia

import android.content.Context
import app.net.result.Outcome
import kotlinx.serialization.json.Json
import logging.Logger2
import ntp.NtpTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The flow event log's rules: what it keeps, for which flow, and what outlives the app. */
@RunWith(RobolectricTestRunner::class)
class FenleLiaTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val clock = NtpTimeProvider(context, Logger2)

    /**
     * Reads the logged actions. A result other than Outcome.Success makes the cast throw.
     */
    private fun events(log: FenleLia) = (log.getSteps() as Outcome.Success).data.map { it.event }

    /** A new log, as the next start of the app builds it: stored events are read back first. */
    private fun reopened(flowId: String) = FenleLia(context, clock, Json).also { it.reset(); it.start(flowId) }

    @Test
    fun onlyAnOpenFlowsEventsAreKeptAndCompletingItDeletesThem() {
        val log = FenleLia(context, clock, Json)
        // No flow has been started yet, so this event is not kept.
        log.dispatch(FlowAction.DidEnterBackground, FenleLiaEventSource.SYSTEM)
        log.start("flow-a")
        log.dispatchDefaultEvent(FlowAction.AddCustomTitle)
        log.dispatch(FlowAction.AddPhoto("p1.jpg"), FenleLiaEventSource.USER)
        assertEquals(listOf(FlowAction.AddCustomTitle, FlowAction.AddPhoto("p1.jpg")), events(log))

        log.complete()
        // After complete no flow is open, so this event is dropped and flow-a starts again empty.
        // The reopened log shows the stored copy is gone as well.
        log.dispatch(FlowAction.DidEnterForeground, FenleLiaEventSource.SYSTEM)
        log.start("flow-a")
        assertEquals(emptyList<FlowAction>(), events(log))
        assertEquals(emptyList<FlowAction>(), events(reopened("flow-a")))
    }

    @Test
    fun anUnfinishedFlowsEventsOutliveTheAppAndStayApartFromAnotherFlows() {
        FenleLia(context, clock, Json).apply {
            start("flow-b")
            dispatch(FlowAction.GpsAnswerNotNow, FenleLiaEventSource.USER)
            dispatch(FlowAction.AddPhoto("p2.jpg"), FenleLiaEventSource.USER)
            // Starting flow-c without completing flow-b leaves flow-b's two events stored under
            // flow-b alone.
            start("flow-c")
            dispatch(FlowAction.DidEnterBackground, FenleLiaEventSource.SYSTEM)
        }
        assertEquals(listOf(FlowAction.GpsAnswerNotNow, FlowAction.AddPhoto("p2.jpg")), events(reopened("flow-b")))
        assertEquals(listOf(FlowAction.DidEnterBackground), events(reopened("flow-c")))
    }
}
