@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The wire name GPSAnswerDisagree differs in case from the class name GpsAnswerDisagree.
 */
object GPSAnswerDisagreeEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.GpsAnswerDisagree> =
        { ObjectSerializer("GPSAnswerDisagree", FenleLiaEvent.GpsAnswerDisagree) }
}
