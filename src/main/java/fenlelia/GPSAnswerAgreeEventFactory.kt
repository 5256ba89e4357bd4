@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name spells GPS in capitals, unlike the Kotlin name GpsAnswerAgree; keep that
 * spelling.
 */
object GPSAnswerAgreeEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.GpsAnswerAgree> =
        { ObjectSerializer("GPSAnswerAgree", FenleLiaEvent.GpsAnswerAgree) }
}
