@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The object carries no fields, so it encodes as an empty structure.
 */
object StartFlowEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.StartFlow> =
        { ObjectSerializer("StartFlow", FenleLiaEvent.StartFlow) }
}
