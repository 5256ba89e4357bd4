/*
 * Function object that hands the stored value to p and returns the same event; a null event stays
 * null.
 */
package analytics2

import com.segment.analytics.kotlin.core.BaseEvent

class EventPropertySetter(private val value: String?) :
    ((BaseEvent?) -> BaseEvent?) {
    override fun invoke(event: BaseEvent?): BaseEvent? {
        if (event == null) return null
        if (value != null) {
            event.p(value)
        }
        return event
    }
}
