/*
 * Records the steps of the active flow as timestamped events in an in-memory set, and persists the
 * whole set as one JSON string in private shared preferences. reset loads stored events, start
 * selects the flow, dispatch appends and saves, getSteps reads the flow's events in time order,
 * and complete or cancel drop them. Each public operation catches its exceptions, logs them and
 * returns an Outcome failure instead of throwing.
 */
package fenlelia

import android.content.Context
import java.time.LocalDateTime
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import logging.Logger2
import ntp.TimeSource2
import app.net.result.Outcome

internal class FenleLia(
    private val context: Context,
    private val ntpClick: TimeSource2,
    private val json: Json
) : FlowHandler {

    private val preferences by lazy { context.getSharedPreferences("fenleLia", Context.MODE_PRIVATE) }
    /**
     * Holds the latest load or save coroutine, which is cancelled before the next one starts.
     */
    private var job: Job? = null

    private var currentFlowId: String? = null
    /**
     * Shared by all flows; it keeps insertion order and ignores an event equal in every field to
     * one already present.
     */
    private val events = LinkedHashSet<FenleLiaEventData>()

    override fun reset() {
        job?.cancel()
        // runBlocking waits for the launched IO coroutine, so loading has finished when reset
        // returns. Stored events are merged into the set, not swapped in; call reset before the
        // first dispatch, because save rewrites the key with only what the set holds.
        job = runBlocking(EmptyCoroutineContext) {
            launch(Dispatchers.IO) {
                // Reads and parses all the data stored in preferences under the key `data`
                val outcome: Outcome<Boolean> = runCatching {
                    // A missing key yields an empty set, so a first run loads nothing and raises
                    // no error.
                    val storedData: Set<FenleLiaEventData> = preferences.getString("data", null)?.let {
                        json.decodeFromString<Set<FenleLiaEventData>>(it)
                    }.orEmpty()

                    events.addAll(storedData)
                }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
            }
        }
    }

    override fun start(flowId: String): Outcome<Unit> {
        val outcome: Outcome<Unit> = runCatching {
            currentFlowId = flowId
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
        return outcome
    }

    override fun complete(): Outcome<Unit> {
        val outcome: Outcome<Unit> = runCatching {
            val flowId = currentFlowId
            if (flowId != null) {
                // Completing a flow deletes its recorded events from memory and from storage.
                cancel(flowId)
                currentFlowId = null
            }
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
        return outcome
    }

    override fun <T : FlowAction> dispatch(
        event: T,
        source: FenleLiaEventSource
    ): Outcome<Unit> {
        val outcome: Outcome<Unit> = runCatching {
            val flowId = currentFlowId
            // Events dispatched before start are dropped, and success is still reported.
            if (flowId != null) {
                val ntpDateTime = ntpClick.now()
                // Both clocks are recorded, but getSteps orders events by this local time.
                val timestamp = LocalDateTime.now()
                val logEvent = FenleLiaEventData(
                    flowId = flowId,
                    event = event,
                    source = source,
                    timestamp = timestamp,
                    ntpDateTime = ntpDateTime
                )
                events.add(logEvent)
                save()
            }
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
        return outcome
    }

    override fun cancel(flowId: String): Outcome<Unit> {
        val outcome: Outcome<Unit> = runCatching {
            // Removes only that flow's events; with events of flows a and b, cancel("a") keeps and
            // persists b's.
            events.removeIf { it.flowId == flowId }
            save()
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
        return outcome
    }

    override fun getSteps(): Outcome<List<FenleLiaEventData>> {
        val outcome: Outcome<List<FenleLiaEventData>> = runCatching {
            // Events of other flows are skipped, and with no current flow the list is empty. A
            // step at 10:00:05 added before one at 10:00:01 comes back second.
            events
                .filter { it.flowId == currentFlowId }
                .sortedBy { it.timestamp }
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
        return outcome
    }

    fun save() {
        val outcome: Outcome<Unit> = runCatching {
            job?.cancel()
            job = runBlocking(EmptyCoroutineContext) {
                launch(Dispatchers.IO) {
                    // Stores all events as JSON string data under one key `data` using sharedPreferences
                    val saveOutcome: Outcome<Unit> = runCatching {
                        // The whole set, across all flows, is encoded again on every save.
                        val eventsString = json.encodeToString(events)

                        // apply queues the disk write asynchronously, and the key's previous value
                        // is replaced.
                        preferences.edit().putString("data", eventsString).apply()
                    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                    if (saveOutcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, saveOutcome.error)
                }
            }
        }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
        if (outcome is Outcome.Failure) Logger.log(Logger2.Level2.ERROR, outcome.error)
    }
}
