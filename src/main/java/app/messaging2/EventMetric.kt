/*
 * Enumerates the four event kinds carried in each DeliveryMessage's metric.
 */
package app.messaging2

enum class EventMetric {
    Delivered,
    Opened,
    Converted,
    Clicked
}
