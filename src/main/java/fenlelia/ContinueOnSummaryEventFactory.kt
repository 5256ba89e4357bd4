@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Keep ContinueOnSummary identical here and in the sealed serializer's object list.
 */
object ContinueOnSummaryEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.ContinueOnSummary> =
        { ObjectSerializer("ContinueOnSummary", FenleLiaEvent.ContinueOnSummary) }
}
