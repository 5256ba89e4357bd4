@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Decoding yields the EndFlow singleton itself, so identity comparisons still hold.
 */
object EndFlowEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.EndFlow> =
        { ObjectSerializer("EndFlow", FenleLiaEvent.EndFlow) }
}
