@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Changing the AddCustomTitle string alters the descriptor name seen by every format.
 */
object AddCustomTitleEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AddCustomTitle> =
        { ObjectSerializer("AddCustomTitle", FenleLiaEvent.AddCustomTitle) }
}
