@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name ChooseDate must match its entry in FenleLiaEventSerializerFactory.
 */
object ChooseDateEventFactory {
   // Builds a new serializer for the object event on each call.
   val instance: () -> KSerializer<FenleLiaEvent.ChooseDate> =
       { ObjectSerializer("ChooseDate", FenleLiaEvent.ChooseDate) }
}
