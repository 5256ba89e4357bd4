/*
 * Fixed-type event that passes hasUserOrDeviceId only when both group property maps are non-null,
 * whatever the ids.
 */
package analytics.events

internal class GroupIdentifyEvent: AnalyticsEvent() {
    override fun getEventType(): String {
        return "\$groupidentify"
    }

    override fun hasUserOrDeviceId(): Boolean {
        return groupProperties != null && groupPropertiesSetOnce != null
    }
}
