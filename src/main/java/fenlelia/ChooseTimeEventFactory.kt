@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Decoding ChooseTime yields the same singleton, so equality by reference holds.
 */
object ChooseTimeEventFactory {
   // Builds a new serializer for the object event on each call.
   val instance: () -> KSerializer<FenleLiaEvent.ChooseTime> =
       { ObjectSerializer("ChooseTime", FenleLiaEvent.ChooseTime) }
}
