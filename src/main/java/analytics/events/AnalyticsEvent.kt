/*
 * Holds the fields of one analytics event, all nullable or defaulted so callers fill only what
 * applies. Subclasses override getEventType to return a fixed type and may replace the check in
 * hasUserOrDeviceId that decides whether the event can be attributed.
 */
package analytics.events

import android.location.Location

internal open class AnalyticsEvent() {
    /**
     * Must be assigned before the base getEventType runs, or reading it throws
     * UninitializedPropertyAccessException; the subclasses whose getEventType returns a constant
     * never read it.
     */
    internal lateinit var eventType: String
    var sequenceNumber = 0
    open var productId: String? = null
    open var productType: String? = null
    open var couponCode: String? = null
    open var location: Location? = null
    open var options: EventProperty? = null
    open var price: Double? = null
    open var revenue: Double? = null
    open var quantity: Int? = null
    open var revenueType: String? = null
    open var receipt: String? = null
    open var receiptSignature: String? = null
    var eventProperties: LinkedHashMap<String, Any?>? = null
    var userProperties: LinkedHashMap<String, Any?>? = null
    var groupProperties: LinkedHashMap<String, Any?>? = null
    var groupPropertiesSetOnce: LinkedHashMap<String, Any?>? = null
    var userId:String? = null
    var deviceId:String? = null

    open fun getEventType(): String {
        return this.eventType
    }

    /**
     * True when at least one of the two ids is set; for example userId null and deviceId set still
     * gives true.
     */
    open fun hasUserOrDeviceId(): Boolean {
        return userId != null || deviceId != null
    }

    var timestamp: Long? = null
    var sessionId: Long? = null
    var eventId: Long? = null
    var platform: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var currency: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var deviceManufacturer: String? = null
    var deviceModel: String? = null
    var carrier: String? = null
    var country: String? = null
    var region: String? = null
    var city: String? = null
    var language: String? = null
    var dma: String? = null
    var ip: String? = null
    var appVersion: String? = null
    var idfa: String? = null
    var adid: String? = null
    var library: String? = null
    var sdkVersion: String? = null
    var carrierCode: String? = null
}
