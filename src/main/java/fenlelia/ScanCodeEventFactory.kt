@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * ObjectSerializer is an internal library class, reached through the file-level Suppress
 * annotation.
 */
object ScanCodeEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.ScanCode> =
        { ObjectSerializer("ScanCode", FenleLiaEvent.ScanCode) }
}
