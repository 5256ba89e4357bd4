/*
 * Events for the OTP store: a network error, or a validated code together with the signer's
 * details.
 */
package app.otp2

import app.mvi.StoreEvent
import app.net.result.NetworkThrowable

sealed interface OtpEvent : StoreEvent {

    data class Error(val throwable: NetworkThrowable) : OtpEvent

    data class OtpValidated(
        val challengeCode: String,
        val firstName: String,
        val lastName: String,
        val phoneNumber: String
    ) : OtpEvent
}
