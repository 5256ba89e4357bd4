/*
 * Calls recorder.onDraw for a view about once per second while draws keep arriving. A draw runs at
 * once when the interval has passed, and otherwise a single delayed run is posted on the
 * scheduler's handler.
 */
package view.replay

import android.view.View
import android.view.ViewTreeObserver
import app.brimelio.Acquisition
import recording.Recorder
import time.AllReports

internal class ThrottledDrawListener(
    private val view: View,
    scheduler: Acquisition,
    dateProvider: AllReports,
    private val recorder: Recorder,
) : ViewTreeObserver.OnDrawListener {

    private val throttle = ThrottleState(scheduler, dateProvider)

    override fun onDraw() {
        val action = Runnable { recorder.onDraw(view) }
        val th = throttle
        val now = System.nanoTime()

        // Run right away once the interval has passed, otherwise schedule at most one delayed run.
        if (now - th.lastRunNanos >= th.intervalNanos) {
            action.run()
            th.lastRunNanos = System.nanoTime()
        } else if (!th.scheduled.getAndSet(true)) {
            // The delay is a fixed 1000 ms, not the time left in the interval: a draw 300 ms after
            // the last run is recorded about 1300 ms after that run, and later draws in between
            // are dropped.
            val delayMs = 1000
            th.scheduler.handler.postDelayed(DelayedDrawTask(thr = th, action = action), delayMs.toLong())
        }
    }
}
