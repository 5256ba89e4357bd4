@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name passed here must equal this object's entry in FenleLiaEventSerializerFactory.
 */
object DidEnterForegroundEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.DidEnterForeground> =
        { ObjectSerializer("DidEnterForeground", FenleLiaEvent.DidEnterForeground) }
}
