@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fenlelia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import fenlelia.FlowAction as FenleLiaEvent

/**
 * Renaming OTPRequestSent here alone would split it from the sealed serializer's copy.
 */
object OTPRequestSentEventFactory {
    // Builds a new serializer for the object event on each call.
    val instance: () -> KSerializer<FenleLiaEvent.OtpRequestSent> =
        { ObjectSerializer("OTPRequestSent", FenleLiaEvent.OtpRequestSent) }
}
