/*
 * Wraps each delivery's metric, device token and delivery id in a push message and hands it to the
 * owner's op while holding the owner's lock.
 */
package analytics2

import acquisition.Acquisition
import app.messaging2.DeliveryMessage

/**
 * Forwards delivery events to the owner as push messages.
 */
class EventForwarder(val owner: MessagingPlugin) : (Acquisition.Delivery) -> Unit {
    override fun invoke(delivery: Acquisition.Delivery) {
        val message = DeliveryMessage.PushMessage(
            delivery.metric,
            delivery.deviceToken,
            delivery.deliveryId
        )
        synchronized(owner) {
            owner.op(message)
        }
    }
}
