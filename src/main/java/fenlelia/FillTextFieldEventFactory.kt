@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name must match the FillTextField entry in FenleLiaEventSerializerFactory, or the
 * two serializers disagree.
 */
object FillTextFieldEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.FillTextField> =
        { ObjectSerializer("FillTextField", FenleLiaEvent.FillTextField) }
}
