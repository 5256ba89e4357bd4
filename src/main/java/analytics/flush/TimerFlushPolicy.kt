/*
 * Flushes on a fixed interval rather than by event count. attach launches a loop on the analytics
 * scope that flushes and then waits timeMillis, until the loop is cancelled. flush stops that
 * loop, and shouldFlush never asks for a flush.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerFlushPolicy(private val timeMillis: Long) : FlushPolicy {

    private var started = false
    private var job: Job? = null

    override fun attach(analytics: Analytics) {
        // The started flag keeps repeated attach calls from launching a second loop.
        if (started) {
            return
        }
        started = true
        val config = analytics
        job = config.analyticsScope.launch(config.fileIODispatcher) {
            // A non-positive interval ends the coroutine before any flush.
            if (timeMillis <= 0L) {
                return@launch
            }
            while (isActive) {
                analytics.flush()
                delay(timeMillis)
            }
        }
    }

    override fun shouldFlush(): Boolean = false

    override fun reset() {
    }

    override fun onEvent(event: BaseEvent) {
    }

    override fun flush() {
        if (started) {
            // Clearing started lets a later attach launch a new loop.
            started = false
            job?.cancel()
        }
    }

}
