/*
 * Event whose type comes from a private constant instead of eventType.
 */
package analytics.events

internal class IdentifyEvent : AnalyticsEvent() {
    private val identifyEventType: String = "\$identify"
    override fun getEventType(): String {
        return identifyEventType
    }
}
