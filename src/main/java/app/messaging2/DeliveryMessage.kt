package app.messaging2

import kotlin.jvm.JvmOverloads

/**
 * The event type of the cloud message.
 *
 * @see DeliveryMessage.Push
 * @see DeliveryMessage.InApp
 */
sealed interface DeliveryMessage {
    /**
     * Gets the delivery id of the message.
     */
    val deliveryId: String

    /**
     * Gets the event metric of the message.
     */
    val metric: EventMetric

    /**
     * Represents an incoming Push message.
     */
    data class Push(
        override val deliveryId: String,
        val deviceToken: String,
        override val metric: EventMetric
    ) : DeliveryMessage {
        /**
         * Combines metric, deliveryId and deviceToken with factor 31, so messages with equal
         * fields hash alike. Enum hash codes are identity-based, so these values can differ
         * between process runs.
         */
        override fun hashCode(): Int {
            var result = metric.hashCode()
            result = result * 31 + deliveryId.hashCode()
            return result * 31 + deviceToken.hashCode()
        }

        override fun toString(): String =
            "Push(metric=$metric, deliveryId=$deliveryId, deviceToken=$deviceToken)"
    }

    /**
     * Represents an incoming InApp message.
     */
    data class InApp @JvmOverloads constructor(
        override val deliveryId: String,
        val metadata: Map<String, String>,
        override val metric: EventMetric
    ) : DeliveryMessage {
        /**
         * Map.hashCode sums entry hashes, so the same metadata entries in any order give the same
         * result.
         */
        override fun hashCode(): Int {
            var result = metric.hashCode()
            result = result * 31 + deliveryId.hashCode()
            return result * 31 + metadata.hashCode()
        }

        override fun toString(): String =
            "InApp(metric=$metric, deliveryId=$deliveryId, metadata=$metadata)"
    }
}
