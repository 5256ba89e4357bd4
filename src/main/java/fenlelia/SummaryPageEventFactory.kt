@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name SummaryPage must stay unique across all FenleLiaEvent subclasses.
 */
object SummaryPageEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.SummaryPage> =
        { ObjectSerializer("SummaryPage", FenleLiaEvent.SummaryPage) }
}
