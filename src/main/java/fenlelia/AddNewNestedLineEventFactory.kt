@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The AddNewNestedLine name here is repeated in FenleLiaEventSerializerFactory; edit both
 * together.
 */
object AddNewNestedLineEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AddNewNestedLine> =
        { ObjectSerializer("AddNewNestedLine", FenleLiaEvent.AddNewNestedLine) }
}
