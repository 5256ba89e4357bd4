@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Decoding returns the AddNewAddressManually object itself rather than a fresh instance.
 */
object AddNewAddressManuallyEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AddNewAddressManually> =
        { ObjectSerializer("AddNewAddressManually", FenleLiaEvent.AddNewAddressManually) }
}
