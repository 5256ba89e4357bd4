@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The wire name is GPSRequest, not GpsRequest, and must stay identical in both places.
 */
object GPSRequestEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.GpsRequest> =
        { ObjectSerializer("GPSRequest", FenleLiaEvent.GpsRequest) }
}
