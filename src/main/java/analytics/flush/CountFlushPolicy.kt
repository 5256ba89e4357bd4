/*
 * Counts events and reports that a flush is due once the count reaches the limit; the caller must
 * call reset after flushing, or shouldFlush stays true.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Analytics

class CountFlushPolicy(private var limit: Int) : FlushPolicy {

    private var counter = 0

    init {
        // Falls back to 20 events when the given limit is not positive
        this.limit = if (limit < 1) 20 else limit
    }

    override fun attach(analytics: Analytics) {
    }

    override fun shouldFlush(): Boolean {
        // With a limit of 3, the third onEvent makes this true.
        return counter >= limit
    }

    override fun reset() {
        counter = 0
    }

    override fun onEvent(event: BaseEvent) {
        counter++
    }

    override fun flush() {
    }

}
