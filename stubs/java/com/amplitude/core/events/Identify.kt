// Stand-in for the Amplitude SDK's event types (com.amplitude:analytics-core is not served): an
// event and the user-property operations of an identify call, as AnalyticsTracker builds them.
package com.amplitude.core.events

open class BaseEvent {
    var eventType: String = ""
    var eventProperties: MutableMap<String, Any?>? = null
    var userProperties: MutableMap<String, Any?>? = null
}

class IdentifyEvent : BaseEvent() {
    init {
        eventType = "\$identify"
    }
}

enum class IdentifyOperation(val operationType: String) {
    SET("\$set"),
    CLEAR_ALL("\$clearAll"),
}

/** The operations by type ("\$set" to its properties) and the properties already used. */
class Identify {
    val propertySet: MutableSet<String> = mutableSetOf()
    val properties: MutableMap<String, Any?> = mutableMapOf()
}
