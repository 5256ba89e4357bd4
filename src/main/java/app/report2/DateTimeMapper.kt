/*
 * Copies an NTP reading's acquisition time and time since last sync onto an NtpSync; a null source
 * changes nothing.
 */
package app.report2

import app.environment.NtpSync
import ntp.NTPDateTime

object DateTimeMapper {
    fun copyTimestamp(timestamp: NtpSync, source: NTPDateTime?) {
        source?.let {
            timestamp.dateAcquired = it.zonedDateTime.toOffsetDateTime()
            timestamp.elapsed = it.durationSinceLastNTPSync
        }
    }
}
