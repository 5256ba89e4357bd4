/*
 * Contract for policies that attach to analytics, observe events and report when a flush is due.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Analytics

interface FlushPolicy {
    fun attach(analytics: Analytics)
    fun shouldFlush(): Boolean
    fun onEvent(event: BaseEvent)
    fun flush()
    fun reset()
}
