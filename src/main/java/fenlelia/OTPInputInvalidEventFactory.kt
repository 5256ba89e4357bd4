@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * OTPInputInvalid is the serial name; the Kotlin object is spelled OtpInputInvalid.
 */
object OTPInputInvalidEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.OtpInputInvalid> =
        { ObjectSerializer("OTPInputInvalid", FenleLiaEvent.OtpInputInvalid) }
}
