/*
 * Pairs a code with its expiry time; toString prints both values.
 */
package app.camera.permission

import java.time.OffsetDateTime

data class OtpCode(
    val code: String,
    val expiration: OffsetDateTime
) {
    override fun toString(): String = "Otp(code=$code, expiration=$expiration)"
}
