package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.a_2

/**
 * Contract for rules that decide when buffered analytics events get flushed.
 */
interface FlushPolicy {
    fun attach(analytics: a_2)
    fun shouldFlush(): Boolean
    fun onEvent(event: BaseEvent)
    fun flush()
    fun reset()
}
