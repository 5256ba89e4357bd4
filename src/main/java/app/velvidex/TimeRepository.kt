/*
 * Asks the API for a one-time code tied to a report and maps the reply into an OtpCode.
 */
package app.velvidex

import app.camera.permission.OtpCode
import app.query.ObbeVioApi
import network.models.GenerateOtpRequest
import java.time.OffsetDateTime

class TimeRepository(private val zendaRenApi: ObbeVioApi) {
    suspend fun fetchTime(reportId: String): OtpCode {
        val response = zendaRenApi.createCertificationOtp(GenerateOtpRequest(reportId))
        // Parsing throws if expiresAt has no offset, and the exception reaches the suspend caller.
        return OtpCode(
            code = response.code,
            expiration = OffsetDateTime.parse(response.expiresAt),
        )
    }
}
