// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android is not served): the
// client keeps the events it is given in memory instead of sending them to Amplitude.
package com.amplitude.android

import com.amplitude.core.events.BaseEvent

class Amplitude {
    val events = mutableListOf<BaseEvent>()

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) =
        track(BaseEvent().also { it.eventType = eventType; it.eventProperties = eventProperties?.toMutableMap() })

    fun track(event: BaseEvent) {
        synchronized(events) { events.add(event) }
    }
}
