@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name must match the AddNewAddressFromGooglePlaces entry in
 * FenleLiaEventSerializerFactory exactly.
 */
object AddNewAddressFromGooglePlacesEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.AddNewAddressFromGooglePlaces> =
        { ObjectSerializer("AddNewAddressFromGooglePlaces", FenleLiaEvent.AddNewAddressFromGooglePlaces) }
}
