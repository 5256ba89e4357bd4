@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The DidEnterBackground string repeats its counterpart in FenleLiaEventSerializerFactory;
 * change both together.
 */
object DidEnterBackgroundEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.DidEnterBackground> =
        { ObjectSerializer("DidEnterBackground", FenleLiaEvent.DidEnterBackground) }

}
