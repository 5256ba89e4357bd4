/*
 * Shared throttle bookkeeping for one draw listener: last run time, interval and pending-task
 * flag.
 */
package view.replay

import app.brimelio.Acquisition
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import time.AllReports

internal class ThrottleState(
    val scheduler: Acquisition,
    val dateProvider: AllReports
) {
    var lastRunNanos: Long = 0L
    /**
     * One second, or 1_000_000_000 ns.
     */
    val intervalNanos: Long = TimeUnit.MILLISECONDS.toNanos(1000)
    val scheduled = AtomicBoolean(false)
}
