@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * The serial name uses OTP in capitals while the object is OtpInputValid; it must match the sealed
 * serializer's entry.
 */
object OTPInputValidEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.OtpInputValid> =
        { ObjectSerializer("OTPInputValid", FenleLiaEvent.OtpInputValid) }
}
