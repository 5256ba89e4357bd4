/*
 * Event whose getEventType returns a constant, so eventType need not be set.
 */
package analytics.events

internal class RevenueAmountEvent : AnalyticsEvent() {
    override fun getEventType(): String {
        return "revenue_amount"
    }
}
