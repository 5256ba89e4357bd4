@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Keep the GPSAnswerNotNow spelling; it is repeated in FenleLiaEventSerializerFactory's list.
 */
object GPSAnswerNotNowEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.GpsAnswerNotNow> =
        { ObjectSerializer("GPSAnswerNotNow", FenleLiaEvent.GpsAnswerNotNow) }
}
